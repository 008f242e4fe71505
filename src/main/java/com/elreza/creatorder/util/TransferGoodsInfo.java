/*
 * Parcelable record of a goods transfer: route, contact, invoice flag, order id, date, pickup
 * time, checked flag, remark and inventory list. writeToParcel writes the fields in a fixed order,
 * and TransferGoodsInfoCreator reads them back in that same order, so the two must change
 * together. The fields are package-private so the creator can assign them directly.
 */
package com.elreza.creatorder.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Inventory;

import java.util.List;

public class TransferGoodsInfo implements Parcelable{
//	开始地址
	String	fromCity;
	String	fromAddress;
//	结束地址
	String	toCity;
	String	toAddress;
//	联系人信息
	String contactName;
	String contactPhone;
	String note;
//	发票信息
	boolean needInvoice;
	String orderId;
	
	String date, pickupTime;//转运日期,取货时间
	boolean checked; //是否选中勾选
	String remark;// 留言内容
	
	/**
	 * Written with writeValue, so each element must be a type Parcel can marshal, or writing
	 * throws a RuntimeException.
	 */
	List<Inventory> inventories;
	
	public List<Inventory> getInventories() {
		return inventories;
	}
	public void setInventories(List<Inventory> inventories) {
		this.inventories = inventories;
	}
	public String getPickupTime() {
		return pickupTime;
	}
	public void setPickupTime(String pickupTime) {
		this.pickupTime = pickupTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFromCity() {
		return fromCity;
	}
	public void setFromCity(String fromCity) {
		this.fromCity = fromCity;
	}
	public String getFromAddress() {
		return fromAddress;
	}
	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}
	public String getToCity() {
		return toCity;
	}
	public void setToCity(String toCity) {
		this.toCity = toCity;
	}
	public String getToAddress() {
		return toAddress;
	}
	public void setToAddress(String toAddress) {
		this.toAddress = toAddress;
	}
	public String getContactName() {
		return contactName;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public boolean isNeedInvoice() {
		return needInvoice;
	}
	public void setNeedInvoice(boolean needInvoice) {
		this.needInvoice = needInvoice;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	/**
	 * Android looks up a public static field named CREATOR to rebuild instances.
	 */
	public static final Parcelable.Creator<TransferGoodsInfo> CREATOR = new TransferGoodsInfoCreator();
	
	/**
	 * 0 because no file descriptors are written.
	 */
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel parcel, int flags) {
		// The order of these writes, not the declaration order, is the wire format; orderId comes
		// first.
		parcel.writeString(this.orderId);
		
		parcel.writeString(this.fromCity);
		parcel.writeString(this.fromAddress);
		parcel.writeString(this.toCity);
		parcel.writeString(this.toAddress);
		
		parcel.writeString(this.contactName);
		parcel.writeString(this.contactPhone);
		parcel.writeString(this.note);
		// Booleans go in as 1 or 0 and are read back as "nonzero means true".
		parcel.writeInt(this.needInvoice?1:0);
		
		parcel.writeString(this.date);
		parcel.writeInt(this.checked?1:0);
		parcel.writeString(this.pickupTime);
		parcel.writeString(this.remark);
		
		// writeValue stores a type tag with the list, so a null list reads back as null.
		parcel.writeValue(this.inventories);
		
	}
	
}
