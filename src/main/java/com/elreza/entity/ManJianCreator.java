/*
 * Rebuilds ManJian objects from a Parcel through ManJian's Parcel constructor, and allocates empty
 * ManJian arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ManJianCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createManJian(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createManJianArray(size);
  }

  public ManJian createManJian(Parcel in) {
    return new ManJian(in);
  }

  public ManJian[] createManJianArray(int size) {
    return new ManJian[size];
  }
}
