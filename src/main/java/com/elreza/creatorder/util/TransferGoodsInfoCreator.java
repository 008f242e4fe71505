/*
 * Rebuilds a TransferGoodsInfo by reading the parcel in exactly the order writeToParcel writes it.
 * The raw Creator type makes the interface methods return Object.
 */
package com.elreza.creatorder.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

//customized to TransferGoodsInfo
final class TransferGoodsInfoCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		return readFromParcel(in);
	}
	
	/**
	 * The array has the given size with every slot null.
	 */
	public Object[] newArray(int size) {
		return createArray(size);
	}
	
	public TransferGoodsInfo readFromParcel(Parcel in){
		TransferGoodsInfo tgi = new TransferGoodsInfo();
		tgi.orderId = in.readString();
		
		tgi.fromCity = in.readString();
		tgi.fromAddress = in.readString();
		tgi.toCity = in.readString();
		tgi.toAddress = in.readString();
		
		tgi.contactName = in.readString();
		tgi.contactPhone = in.readString();
		tgi.note = in.readString();
		tgi.needInvoice = in.readInt()!=0;
		
		tgi.date = in.readString();
		tgi.checked = in.readInt()!=0;
		tgi.pickupTime = in.readString();
		tgi.remark = in.readString();
		
		// Uses TransferGoodsInfo's class loader to load the element classes; the cast to List is
		// unchecked.
		tgi.inventories = (List) in.readValue(TransferGoodsInfo.class.getClassLoader());
		
		
		return tgi;
	}

	public TransferGoodsInfo[] createArray(int size) {
		return new TransferGoodsInfo[size];
	}
}
