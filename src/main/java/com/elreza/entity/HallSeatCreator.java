/*
 * Rebuilds HallSeat objects from a Parcel through HallSeat's Parcel constructor, and allocates
 * empty HallSeat arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HallSeatCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createHallSeat(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createHallSeatArray(size);
  }

  public HallSeat createHallSeat(Parcel in) {
    return new HallSeat(in);
  }

  public HallSeat[] createHallSeatArray(int size) {
    return new HallSeat[size];
  }
}
