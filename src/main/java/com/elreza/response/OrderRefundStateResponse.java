/*
 * Holds four refund-state strings parsed from a response and carries them through a Parcel after
 * the parent's fields. An instance can also be built from XML attributes through the parent's
 * Attributes constructor.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class OrderRefundStateResponse extends BaseResponse {

	public static final Parcelable.Creator<OrderRefundStateResponse> CREATOR = new OrderRefundStateResponseCreator();

	private String state;
	private String goodsSelect;
	private String model;
	private String isDelete;

	public OrderRefundStateResponse() {
		super();
	}
	
	public OrderRefundStateResponse(Attributes attrs){
		super(attrs);
	}

	@Override
	public void parseField(String qName, String value) {
		super.parseField(qName, value);
		// Keys are compared case-sensitively with lowercase names, so "State" would not set state.
		if ("state".equals(qName)) {
			state = value;
		} else if ("goodsselect".equals(qName)) {
			goodsSelect = value;
		} else if ("model".equals(qName)) {
			model = value;
		} else if ("isdelete".equals(qName)) {
			isDelete = value;
		}

	}

	/**
	 * Reads state, goodsSelect, model and isDelete in the same order writeToParcel writes them.
	 */
	public OrderRefundStateResponse(Parcel in) {
		super(in);
		state = in.readString();
		goodsSelect = in.readString();
		model = in.readString();
		isDelete = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(state);
		dest.writeString(goodsSelect);
		dest.writeString(model);
		dest.writeString(isDelete);
	}

	public String getState() {
		// Only state is trimmed; the other three getters return the stored text as is, with null
		// turned into an empty string.
		return state == null ? "" : state.trim();
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getGoodsSelect() {
		return goodsSelect == null ? "" : goodsSelect;
	}

	public void setGoodsSelect(String goodsSelect) {
		this.goodsSelect = goodsSelect;
	}

	public String getModel() {
		return model == null ? "" : model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getIsDelete() {
		return isDelete == null ? "" : isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

}
