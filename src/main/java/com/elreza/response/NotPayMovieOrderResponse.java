/*
 * Adds a seats string to the order placement response, filled from the seats key during parsing
 * and written to a Parcel after the parent's fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

public class NotPayMovieOrderResponse extends PlaceOrderResponse {
	
	
	public static final Parcelable.Creator<NotPayMovieOrderResponse> CREATOR = new NotPayMovieOrderResponseCreator();
	
	private String seats;

	public NotPayMovieOrderResponse() {
		super();
	}
	

	@Override
	public void parseField(String qName, String value) {
		super.parseField(qName, value);
		if("seats".equals(qName)){
			seats = value;
		}
	}
	
	public NotPayMovieOrderResponse(Parcel in){
		super(in);
		seats = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(seats);
	}

	public String getSeats() {
		// Returns null, not an empty string, when no seats key arrived.
		return seats;
	}

	public void setSeats(String seats) {
		this.seats = seats;
	}
	
	
	
}
