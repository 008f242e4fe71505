/*
 * Rebuilds Help objects from a Parcel through Help's Parcel constructor, and allocates empty Help
 * arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HelpCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createHelp(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createHelpArray(size);
  }

  public Help createHelp(Parcel in) {
    return new Help(in);
  }

  public Help[] createHelpArray(int size) {
    return new Help[size];
  }
}
