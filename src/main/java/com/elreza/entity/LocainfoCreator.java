/*
 * Rebuilds Locainfo objects from a Parcel through Locainfo's Parcel constructor, and allocates
 * empty Locainfo arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LocainfoCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createLocainfo(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createLocainfoArray(size);
  }

  public Locainfo createLocainfo(Parcel in) {
    return new Locainfo(in);
  }

  public Locainfo[] createLocainfoArray(int size) {
    return new Locainfo[size];
  }
}
