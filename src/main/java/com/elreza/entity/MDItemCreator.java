/*
 * Rebuilds MDItem objects from a Parcel through MDItem's Parcel constructor, and allocates empty
 * MDItem arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MDItemCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createMDItem(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createMDItemArray(size);
  }

  public MDItem createMDItem(Parcel in) {
    return new MDItem(in);
  }

  public MDItem[] createMDItemArray(int size) {
    return new MDItem[size];
  }
}
