/*
 * Holds one goods entry's text fields, two flags and a nested goods list, and writes them into an
 * Android Parcel so the object can be passed between components. Rebuilding from a parcel is done
 * by the separate creator held in CREATOR. Prices and counts are kept as strings, so no numeric
 * check happens here.
 */
package com.elreza.createrorder.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.elreza.createrorder.entity.TransferGoodsInfoCreator;

public class TransferGoodsInfo implements Parcelable {
	// 商品编号
	private String code;
	// 商品名称
	private String name;
	// 商品图片链接
	private String image;
	// 商品价格
	private String price;
	// 商品数量
	private String count;
	// 商品单位
	private String unit;
	// 商品描述
	private String description;
	// 商品状态
	private String status;
	// 商品被选中
	private boolean selected;
	// 商品备注
	private String remark;
	// 商品是否有效
	private boolean enabled;
	// 电话
	private String phone;
	// 地址
	private String address;
	// 购买的商品列表
	private List goodsList;

	/**
	 * Android looks up this static field by name when unparceling, and the creator must read
	 * fields in exactly the order that writeToParcel writes them.
	 */
	public static final Parcelable.Creator CREATOR = new TransferGoodsInfoCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The fixed write order is the parcel layout: eight strings, the selected flag as an int,
	 * remark, the enabled flag as an int, phone, address, then the list. Adding, removing or
	 * reordering a write shifts every later field for the reader.
	 */
	@Override
	public void writeToParcel(Parcel out, int flag) {
		out.writeString(code);
		out.writeString(name);
		out.writeString(image);
		out.writeString(price);
		out.writeString(count);
		out.writeString(unit);
		out.writeString(description);
		out.writeString(status);
		// Booleans travel as ints, so selected=true puts 1 here and false puts 0.
		out.writeInt(selected ? 1 : 0);
		out.writeString(remark);
		out.writeInt(enabled ? 1 : 0);
		out.writeString(phone);
		out.writeString(address);
		// writeValue tags the value with its type, so a null list can also be written. Each
		// element must be a type Parcel can write, or the call throws at runtime.
		out.writeValue(goodsList);
	}

	public List getGoodsList() {
		return goodsList;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setGoodsList(List goodsList) {
		this.goodsList = goodsList;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getPhone() {
		return phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrice() {
		return price;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getCount() {
		return count;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUnit() {
		return unit;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isSelected() {
		return selected;
	}

	/**
	 * This setter is package-private, so only code in this package can change the enabled flag,
	 * and the class has no getter for it.
	 */
	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getCode() {
		return code;
	}

}
