package com.elreza.createrorder.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reads a TransferGoodsInfo back in the order its writeToParcel writes it: eight strings, the
 * selected flag as an int, the remark, the enabled flag as an int, phone, address and the goods
 * list written with writeValue.
 */
final class TransferGoodsInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel in) {
		TransferGoodsInfo info = new TransferGoodsInfo();
		info.setCode(in.readString());
		info.setName(in.readString());
		info.setImage(in.readString());
		info.setPrice(in.readString());
		info.setCount(in.readString());
		info.setUnit(in.readString());
		info.setDescription(in.readString());
		info.setStatus(in.readString());
		info.setSelected(in.readInt() != 0);
		info.setRemark(in.readString());
		info.setEnabled(in.readInt() != 0);
		info.setPhone(in.readString());
		info.setAddress(in.readString());
		info.setGoodsList((List) in.readValue(TransferGoodsInfo.class.getClassLoader()));
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new TransferGoodsInfo[size];
	}
}
