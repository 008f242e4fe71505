/*
 * Rebuilds LuckyPerson objects from a Parcel through LuckyPerson's Parcel constructor, and
 * allocates empty LuckyPerson arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LuckyPersonCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createLuckyPerson(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createLuckyPersonArray(size);
  }

  public LuckyPerson createLuckyPerson(Parcel in) {
    return new LuckyPerson(in);
  }

  public LuckyPerson[] createLuckyPersonArray(int size) {
    return new LuckyPerson[size];
  }
}
