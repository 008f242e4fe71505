/*
 * Wraps a single VendState object, set through setState, and carries it across a Parcel after the
 * base fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.VendState;

import org.xml.sax.Attributes;

public class VendorStateResponse extends BaseResponse {

	private VendState state;

	public VendorStateResponse() {
		super();
	}

	public VendorStateResponse(Attributes attrs) {
		super(attrs);
	}
	
	public VendorStateResponse(Parcel in) {
		super(in);
		// readValue with this class's loader rebuilds the object from the type tag that writeValue
		// stored, returning null if null was written.
		this.state = (VendState) in.readValue(VendorStateResponse.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(this.state);
	}
	
	public static final Parcelable.Creator<VendorStateResponse> CREATOR = new VendorStateResponseCreator();

	public VendState getState() {
		return state;
	}

	public void setState(VendState state) {
		this.state = state;
	}

}
