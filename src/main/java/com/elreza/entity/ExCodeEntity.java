/*
 * Holds a redemption card's values and the labels of the movie voucher list screen as plain
 * strings. It has no attribute parsing, only setters and a Parcel write. Every getter except
 * getType returns the stored value even when it is null; getType falls back to "1".
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 兑换码实体
 * 
 * @Package com.elreza.entity
 * 
 */
public class ExCodeEntity implements Parcelable {

	// 卡密实体
	String code;
	String secret;
	String cardNo;
	String password;
	String validDate;
	String note;
	String status;
	String origin;
	String amount;// 面额
	// 电影兑换券列表界面的标题、副标题、说明、最多可选张数和已选券号(逗号分隔)
	String codeHeader;
	String codeSubtitle;
	String codeDescription;
	String maxCount;
	String codes;

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so an unset or empty type reads as "1".
	 * A value such as " " is not empty and is returned as is.
	 */
	public String getType() {
		return TextUtils.isEmpty(type) ? "1" : type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Declared after its accessors, but still written to the parcel between amount and codeHeader.
	 */
	String type;// 面额类型

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Accessors from here down return the stored value unchanged, null included.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getCodeHeader() {
		return codeHeader;
	}

	public void setCodeHeader(String codeHeader) {
		this.codeHeader = codeHeader;
	}

	public String getCodeSubtitle() {
		return codeSubtitle;
	}

	public void setCodeSubtitle(String codeSubtitle) {
		this.codeSubtitle = codeSubtitle;
	}

	public String getCodeDescription() {
		return codeDescription;
	}

	public void setCodeDescription(String codeDescription) {
		this.codeDescription = codeDescription;
	}

	public String getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(String maxCount) {
		this.maxCount = maxCount;
	}

	public String getCodes() {
		return codes;
	}

	public void setCodes(String codes) {
		this.codes = codes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Field order here is the parcel layout; ExCodeEntityCreator must read the same fifteen
		// strings in this order.
		parcel.writeString(code);
		parcel.writeString(secret);
		parcel.writeString(cardNo);
		parcel.writeString(password);
		parcel.writeString(validDate);
		parcel.writeString(note);
		parcel.writeString(status);
		parcel.writeString(origin);
		parcel.writeString(amount);
		parcel.writeString(type);
		parcel.writeString(codeHeader);
		parcel.writeString(codeSubtitle);
		parcel.writeString(codeDescription);
		parcel.writeString(maxCount);
		parcel.writeString(codes);

	}

	/**
	 * The platform uses this Creator to rebuild instances from a Parcel; this class has no Parcel
	 * constructor of its own.
	 */
	public static final Parcelable.Creator<ExCodeEntity> CREATOR = new ExCodeEntityCreator();
}
