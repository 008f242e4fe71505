/*
 * Carries one MovieOrder over BaseResponse. parseField only defers to the parent, so the order is
 * set through setOrder or rebuilt from a Parcel, where writeValue and readValue keep its type and
 * allow null.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.MovieOrder;

public class MovieOrderDetailResponse extends BaseResponse {

	public static final Parcelable.Creator<MovieOrderDetailResponse> CREATOR = new MovieOrderDetailResponseCreator();

	private MovieOrder order;

	public MovieOrderDetailResponse() {
	}

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
	}

	public MovieOrderDetailResponse(Parcel source) {
		super(source);
		order = (MovieOrder) source.readValue(MovieOrderDetailResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(order);

	}

	public MovieOrder getOrder() {
		return order;
	}

	public void setOrder(MovieOrder order) {
		this.order = order;
	}

}
