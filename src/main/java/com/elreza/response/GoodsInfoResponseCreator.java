/*
 * Android Parcelable factory for GoodsInfoResponse: the untyped createFromParcel and newArray
 * overrides delegate to readResponse and createArray, which build the object through its Parcel
 * constructor or allocate a typed array.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

final class GoodsInfoResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel in) {
        return readResponse(in);
    }

    public GoodsInfoResponse readResponse(Parcel in) {
        return new GoodsInfoResponse(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public GoodsInfoResponse[] createArray(int size) {
        return new GoodsInfoResponse[size];
    }
}
