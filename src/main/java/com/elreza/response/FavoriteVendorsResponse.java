/*
 * Holds a page of favorite shops as Vendor entries with page and scope markers. It is filled
 * either from named fields or from a GetFavoriteShopsResponse JSON object. populate copies the
 * JSON header fields into this object and converts each ShopF into a new Vendor through copyShop.
 * Parcel reading and writing both use the order page, vendor list, scope.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Vendor;
import com.elreza.json.bean.ShopF;
import com.elreza.json.response.GetFavoriteShopsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class FavoriteVendorsResponse extends BaseResponse {

	private String page;
	private List<Vendor> vendors;
	private String scope;

	/**
	 * Overwrites cmd, scope, page, ret and txt from the JSON object and returns this for chaining.
	 * When getShops() is null, the vendors field is left as it was; otherwise it is replaced by a
	 * new list holding one Vendor per ShopF, in the same order.
	 */
	public FavoriteVendorsResponse populate(GetFavoriteShopsResponse json) {
		this.cmd = json.getCmd();
		this.scope = json.getSc();
		this.page = json.getP();
		this.ret = json.getRet();
		this.txt = json.getTxt();

		List<ShopF> shops = json.getShops();
		if (shops != null) {
			vendors = new ArrayList<Vendor>();
			for (ShopF shopF : shops) {
				Vendor vendor = new Vendor();
				copyShop(vendor, shopF);
				vendors.add(vendor);
			}
		}
		return this;
	}

	private void copyShop(Vendor vendor, ShopF shopF) {
		vendor.setVendorId(shopF.getId());
		vendor.setDt(shopF.getDt());
		vendor.setName(shopF.getName());
		vendor.setImg(shopF.getImg());
		// The shop's rate is stored in the Vendor's tag field.
		vendor.setTag(shopF.getRate());
	}

	@Override
	public void parseField(String name, String value) {
		super.parseField(name, value);
		if ("p".equals(name)) {
			this.page = value;
		} else if ("sc".equals(name)) {
			this.scope = value;
		}
	}

	public FavoriteVendorsResponse() {
		super();
	}

	public FavoriteVendorsResponse(Attributes attrs) {
		for (int i = 0; i < attrs.getLength(); i++) {
			String name = attrs.getLocalName(i);
			String value = attrs.getValue(name);
			parseField(name, value);
		}
	}

	public FavoriteVendorsResponse(Parcel in) {
		super(in);
		this.page = in.readString();
		this.vendors = in.readArrayList(FavoriteVendorsResponse.class
				.getClassLoader());
		this.scope = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.page);
		dest.writeList(this.vendors);
		dest.writeString(this.scope);
	}

	public static final Parcelable.Creator<FavoriteVendorsResponse> CREATOR = new FavoriteVendorsResponseCreator();

	public String getPage() {
		return page == null ? "" : page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	public List<Vendor> getVendors() {
		return vendors;
	}

	public void setVendors(List<Vendor> vendors) {
		this.vendors = vendors;
	}

	public String getScope() {
		// Null becomes an empty string, but unlike page, scope is not trimmed.
		return scope == null ? "" : scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}
}
