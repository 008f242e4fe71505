/*
 * Carries a cinema list response: parseField fills page and sort code from keyed fields,
 * setCinemas supplies the list, and the Parcel constructor restores all three in the order
 * writeToParcel writes them, after the base fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetCinemasbyMovieidCityResponse extends BaseResponse {

	private String page; // 当前页次
	private String sortCode; // 排序编号
	private List cinemas;// 影院详细列表
		
	public GetCinemasbyMovieidCityResponse() {
		super();
	}
	
	public GetCinemasbyMovieidCityResponse(Parcel parcel) {
		super(parcel);
		page = parcel.readString();
		sortCode = parcel.readString();
		cinemas = parcel.readArrayList(GetCinemasbyMovieidCityResponse.class.getClassLoader());
	}

	public String getPage() {
		// Yields "" when no page was parsed and trims spaces, so " 2 " becomes "2".
		String result = "";
		if (page != null) {
			result = page.trim();
		}
		return result;
	}
	
	@Override
	public void parseField(String key, String value) {
		super.parseField(key, value);
		// Other keys are handled by the base class only.
		if ("p".equals(key)) {
			page = value;
		} else if ("sc".equals(key)) {
			sortCode = value;
		}
	}
	
	public void setCinemas(List cinemas) {
		this.cinemas = cinemas;
	}
	
	public List getCinemas() {
		return cinemas;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	    super.writeToParcel(dest, flags);
		dest.writeString(page);
		dest.writeString(sortCode);
		// Written last, so the constructor reads it last.
		dest.writeList(cinemas);
	}

	public static final Parcelable.Creator CREATOR = new GetCinemasbyMovieidCityResponseCreator();
}
