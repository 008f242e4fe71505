/*
 * Rebuilds Movie objects from a Parcel through Movie's Parcel constructor, and allocates empty
 * Movie arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MovieCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createMovie(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createMovieArray(size);
  }

  public Movie createMovie(Parcel in) {
    return new Movie(in);
  }

  public Movie[] createMovieArray(int size) {
    return new Movie[size];
  }
}
