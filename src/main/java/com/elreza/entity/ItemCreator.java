/*
 * Rebuilds Item objects from a Parcel through Item's Parcel constructor, and allocates empty Item
 * arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createItem(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createItemArray(size);
  }

  public Item createItem(Parcel in) {
    return new Item(in);
  }

  public Item[] createItemArray(int size) {
    return new Item[size];
  }
}
