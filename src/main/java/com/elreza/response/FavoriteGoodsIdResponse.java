/*
 * Holds two id strings for favorites, goods ids and vendor ids. They are taken from the "goodsids"
 * and "vendorsids" keys and pass through a Parcel in that order.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class FavoriteGoodsIdResponse extends BaseResponse {

	private String goodsIds;
	private String vendorIds;

	@Override
	public void parseField(String name, String value) {
		super.parseField(name, value);
		if ("goodsids".equals(name)) {
			this.goodsIds = value;
		} else if ("vendorsids".equals(name)) {
			this.vendorIds = value;
		}
	}

	public FavoriteGoodsIdResponse() {
		super();
	}

	public FavoriteGoodsIdResponse(Attributes attrs) {
		// Attributes are replayed through parseField by local name, so the same key rules apply as
		// for single fields.
		for (int i = 0; i < attrs.getLength(); i++) {
			String name = attrs.getLocalName(i);
			String value = attrs.getValue(name);
			parseField(name, value);
		}
	}

	public FavoriteGoodsIdResponse(Parcel in) {
		super(in);
		this.goodsIds = in.readString();
		this.vendorIds = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(goodsIds);
		dest.writeString(vendorIds);
	}

	public static final Parcelable.Creator<FavoriteGoodsIdResponse> CREATOR = new FavoriteGoodsIdResponseCreator();

	public String getGoodsIds() {
		// Null becomes an empty string, and the trimmed raw value is returned without splitting.
		return goodsIds == null ? "" : goodsIds.trim();
	}

	public void setGoodsIds(String goodsIds) {
		this.goodsIds = goodsIds;
	}

	public String getVendorIds() {
		return vendorIds == null ? "" : vendorIds.trim();
	}

	public void setVendorIds(String vendorIds) {
		this.vendorIds = vendorIds;
	}
}
