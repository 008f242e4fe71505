/*
 * Rebuilds ActivityForShareResponse objects from a Parcel for Android's Parcelable mechanism; the
 * untyped createFromParcel and newArray overrides forward to typed helpers that call the Parcel
 * constructor or allocate the array.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityForShareResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readResponse(in);
    }

    public ActivityForShareResponse readResponse(Parcel in) {
        return new ActivityForShareResponse(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ActivityForShareResponse[] createArray(int size) {
        return new ActivityForShareResponse[size];
    }
}
