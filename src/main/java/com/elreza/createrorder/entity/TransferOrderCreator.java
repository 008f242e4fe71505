package com.elreza.createrorder.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a TransferOrder back in its write order: order number, shop name, pay time, the paid
 * flag as an int (1 or 0) and the status text. The class has no setters, so the copy is built
 * through its constructor.
 */
final class TransferOrderCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		String orderNo = in.readString();
		String shopName = in.readString();
		String payTime = in.readString();
		boolean paid = in.readInt() != 0;
		String statusText = in.readString();
		return new TransferOrder(orderNo, shopName, payTime, paid, statusText);
	}

	@Override
	public Object[] newArray(int size) {
		return new TransferOrder[size];
	}
}
