/*
 * Rebuilds Message objects from a Parcel through Message's Parcel constructor, and allocates empty
 * Message arrays for Android's Parcelable unmarshalling.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class MessageCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel in) {
    return createMessage(in);
  }

  @Override
  public Object[] newArray(int size) {
    return createMessageArray(size);
  }

  public Message createMessage(Parcel in) {
    return new Message(in);
  }

  public Message[] createMessageArray(int size) {
    return new Message[size];
  }
}
