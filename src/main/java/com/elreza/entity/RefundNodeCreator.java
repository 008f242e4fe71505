package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RefundNode from a parcel; the reading is left to the RefundNode(Parcel) constructor.
 */
final class RefundNodeCreator implements Parcelable.Creator<RefundNode> {

	@Override
	public RefundNode createFromParcel(Parcel source) {
		return new RefundNode(source);
	}

	@Override
	public RefundNode[] newArray(int size) {
		return new RefundNode[size];
	}
}
