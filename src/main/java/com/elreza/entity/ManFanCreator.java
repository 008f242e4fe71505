/*
 * Rebuilds ManFan objects from a Parcel through ManFan's Parcel constructor, and allocates empty
 * ManFan arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ManFanCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createManFan(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createManFanArray(size);
  }

  public ManFan createManFan(Parcel in) {
    return new ManFan(in);
  }

  public ManFan[] createManFanArray(int size) {
    return new ManFan[size];
  }
}
