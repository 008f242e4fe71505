/*
 * Holds a page of Coupon entries with a page marker. The marker comes from the "p" key or a
 * Parcel, and the list comes from setCoupons or a Parcel.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Coupon;

import java.util.List;

import org.xml.sax.Attributes;

public class CouponsResponse extends BaseResponse {

	private String page;

	private List<Coupon> coupons;

	@Override
	public void parseField(String name, String value) {
		super.parseField(name, value);
		if ("p".equals(name)) {
			this.page = value;
		}
	}

	public CouponsResponse() {
		super();
	}

	public CouponsResponse(Attributes attrs) {
		// Each attribute's local name is passed to parseField together with the value looked up
		// under that name.
		for (int i = 0; i < attrs.getLength(); i++) {
			String name = attrs.getLocalName(i);
			String value = attrs.getValue(name);
			parseField(name, value);
		}
	}

	public CouponsResponse(Parcel in) {
		super(in);
		this.page = in.readString();
		this.coupons = in.readArrayList(CouponsResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.page);
		dest.writeList(this.coupons);
	}

	public static final Parcelable.Creator<CouponsResponse> CREATOR = new CouponsResponseCreator();

	public String getPage() {
		// Null and exactly "0" both yield an empty string. The "0" check runs before trimming, so
		// " 0" returns "0" and "12 " returns "12".
		if (page == null) {
			return "";
		} else if (page.equals("0")) {
			return "";
		}
		return page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	public List<Coupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
	}
}
