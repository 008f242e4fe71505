/*
 * Holds an index page reply: page and scope markers from the "p" and "sc" keys, plus separate
 * lists of Advertisement and Vendor entries set from outside. The base fields, the two strings and
 * the two lists travel through a Parcel, and both directions share one order. The getters return
 * stored values, so page and scope may be null here.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Advertisement;
import com.elreza.entity.Vendor;

import java.util.List;

import org.xml.sax.Attributes;

/**
 * 有广告,分页的商家列表
 * 
 * @see Advertisement
 */
public class GetIndexShopListResponse extends BaseResponse {
	private String page;
	private String scope;
	private List<Advertisement> advertisements;
	private List<Vendor> shops;

	@Override
	public void parseField(String name, String value) {
		// Base keys go through the superclass first; any key other than "p" or "sc" leaves this
		// class unchanged.
		super.parseField(name, value);
		if ("p".equals(name)) {
			this.page = value;
		} else if ("sc".equals(name)) {
			this.scope = value;
		}
	}

	public List<Advertisement> getAdvertisements() {
		return advertisements;
	}

	public String getPage() {
		return page;
	}

	public String getScope() {
		return scope;
	}

	public List<Vendor> getShops() {
		return shops;
	}

	public void setAdvertisements(List<Advertisement> advertisements) {
		this.advertisements = advertisements;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public void setShops(List<Vendor> shops) {
		this.shops = shops;
	}

	public GetIndexShopListResponse() {
		super();
	}

	public GetIndexShopListResponse(Attributes attrs) {
		super(attrs);
	}

	/**
	 * Order is page, scope, advertisements, shops. writeToParcel writes the same order, so both
	 * must change together.
	 */
	public GetIndexShopListResponse(Parcel parcel) {
		super(parcel);
		this.page = parcel.readString();
		this.scope = parcel.readString();
		// Both lists use this class's loader to resolve their element classes, and a list written
		// as null comes back null.
		this.advertisements = parcel.readArrayList(GetIndexShopListResponse.class.getClassLoader());
		this.shops = parcel.readArrayList(GetIndexShopListResponse.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.page);
		dest.writeString(this.scope);
		dest.writeList(this.advertisements);
		dest.writeList(this.shops);
	}

	/**
	 * Parcel finds this creator by the field name CREATOR when it rebuilds the object.
	 */
	public static final Parcelable.Creator<GetIndexShopListResponse> CREATOR = new GetIndexShopListResponseCreator();

}
