/*
 * Wraps a OneKey built from the parsed name/value pairs and passes it through a Parcel as a single
 * value.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.OneKey;

public class OnekeyResponse extends RcodeResponse {
	
	public final static Parcelable.Creator<OnekeyResponse> CREATOR = new OnekeyResponseCreator();
	
	private OneKey oneKey;

	public OnekeyResponse() {
		super();
	}

	@Override
	public void parseField(String qName, String value) {
		super.parseField(qName, value);
		// The OneKey is created on the first parsed field, so it stays null if nothing was parsed;
		// every key, including ones the parent handles, is also passed to it.
		if(oneKey == null){
			oneKey = new OneKey();
		}
		oneKey.setField(qName, value);
	}
	
	public OnekeyResponse(Parcel in){
		super(in);
		oneKey = (OneKey) in.readValue(OnekeyResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(oneKey);
	}

	public OneKey getOneKey() {
		return oneKey;
	}

	public void setOneKey(OneKey oneKey) {
		this.oneKey = oneKey;
	}

	

}
