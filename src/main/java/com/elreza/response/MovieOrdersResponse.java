/*
 * Holds a page of MovieOrder entries. parseField stores the "p" attribute as page, and the order
 * list comes from its setter or from a Parcel. The Parcel carries the parent's data, then the
 * list, then the page.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.MovieOrder;

import java.util.List;

public class MovieOrdersResponse extends BaseResponse {

	public static final Parcelable.Creator<MovieOrdersResponse> CREATOR = new MovieOrdersResponseCreator();

	private List<MovieOrder> orders;
	private String page;// 分页

	public MovieOrdersResponse() {
	}

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
		if ("p".equals(name)) {
			page = attr;
		}
	}

	public MovieOrdersResponse(Parcel source) {
		super(source);
		// readArrayList returns null when the list was written as null.
		orders = source.readArrayList(MovieOrdersResponse.class.getClassLoader());
		page = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(orders);
		dest.writeString(page);
	}

	public List<MovieOrder> getOrders() {
		return orders;
	}

	public void setOrders(List<MovieOrder> orders) {
		this.orders = orders;
	}

	public String getPage() {
		// Null becomes "" with no trimming.
		return page == null ? "" : page;
	}

	public void setPage(String page) {
		this.page = page;
	}

}
