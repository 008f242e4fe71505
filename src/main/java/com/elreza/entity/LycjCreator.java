/*
 * Rebuilds Lycj objects from a Parcel through Lycj's Parcel constructor, and allocates empty Lycj
 * arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LycjCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createLycj(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createLycjArray(size);
  }

  public Lycj createLycj(Parcel in) {
    return new Lycj(in);
  }

  public Lycj[] createLycjArray(int size) {
    return new Lycj[size];
  }
}
