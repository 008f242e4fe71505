/*
 * Rebuilds Model objects from a Parcel through Model's Parcel constructor, and allocates empty
 * Model arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ModelCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createModel(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createModelArray(size);
  }

  public Model createModel(Parcel in) {
    return new Model(in);
  }

  public Model[] createModelArray(int size) {
    return new Model[size];
  }
}
