/*
 * Rebuilds Inventory objects from a Parcel through Inventory's Parcel constructor, and allocates
 * empty Inventory arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class InventoryCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createInventory(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createInventoryArray(size);
  }

  public Inventory createInventory(Parcel in) {
    return new Inventory(in);
  }

  public Inventory[] createInventoryArray(int size) {
    return new Inventory[size];
  }
}
