/*
 * Rebuilds a TransferOrder by reading orderId, goodsName, price, checked (as an int) and remark,
 * in that order. The parcel must have been written in that same order.
 */
package com.elreza.creatorder.util;

import android.os.Parcel;
import android.os.Parcelable;

final class TransferOrderCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}
	
	public Object[] newArray(int size) {
		return createArray(size);
	}
	
	public TransferOrder readFromParcel(Parcel in){
		// Every constructor value is overwritten by the reads below.
		TransferOrder to = new TransferOrder("","","", false, "");
		to.orderId = in.readString();
		to.goodsName = in.readString();
		to.price = in.readString();
		to.checked = in.readInt()!=0;
		to.remark = in.readString();
		return to;
	}

	public TransferOrder[] createArray(int size) {
		return new TransferOrder[size];
	}
}
