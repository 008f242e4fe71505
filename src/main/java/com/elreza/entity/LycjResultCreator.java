/*
 * Rebuilds LycjResult objects from a Parcel through LycjResult's Parcel constructor, and allocates
 * empty LycjResult arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LycjResultCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createLycjResult(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createLycjResultArray(size);
  }

  public LycjResult createLycjResult(Parcel in) {
    return new LycjResult(in);
  }

  public LycjResult[] createLycjResultArray(int size) {
    return new LycjResult[size];
  }
}
