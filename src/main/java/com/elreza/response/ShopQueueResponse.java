/*
 * Holds a list of Shop entries plus the page value parsed from the "p" node, and carries both
 * through a Parcel after the base fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Shop;

import java.util.List;

import org.xml.sax.Attributes;

public class ShopQueueResponse extends BaseResponse {

	private List<Shop> shops;
	private String page;

	public ShopQueueResponse() {
		super();
	}

	public ShopQueueResponse(Attributes attrs) {
		super(attrs);
	}

	/**
	 * Order is page, shops. writeToParcel writes the same order, so both must change together.
	 */
	public ShopQueueResponse(Parcel in) {
		super(in);
		this.page = in.readString();
		this.shops = in.readArrayList(ShopQueueResponse.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.page);
		dest.writeList(this.shops);
	}

	public static final Parcelable.Creator<ShopQueueResponse> CREATOR = new ShopQueueResponseCreator();
	
	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		// Only the page is parsed here; shops is filled through setShops.
		if("p".equals(nodeName)){
			this.page = value;
		}
	}

	public List<Shop> getShops() {
		return shops;
	}

	public void setShops(List<Shop> shops) {
		this.shops = shops;
	}

	public String getPage() {
		// Unlike the other page getters, this one returns the raw value, so null and surrounding
		// spaces pass through.
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
