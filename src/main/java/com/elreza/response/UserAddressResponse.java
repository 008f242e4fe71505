/*
 * Wraps a list of UserAddress entries, set through setAddresses because no node is parsed here,
 * and carries it through a Parcel after the base fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.UserAddress;

import java.util.List;

public class UserAddressResponse extends BaseResponse {

	private List<UserAddress> addresses;

	public UserAddressResponse() {
		super();
	}
	
	public UserAddressResponse(Parcel in) {
		super(in);
		this.addresses = in.readArrayList(UserAddressResponse.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(this.addresses);
	}
	
	public static final Parcelable.Creator<UserAddressResponse> CREATOR = new UserAddressResponseCreator();

	public List<UserAddress> getAddresses() {
		// Returns the stored list itself, which is null when nothing was set or a null list was
		// parcelled.
		return addresses;
	}

	public void setAddresses(List<UserAddress> addresses) {
		this.addresses = addresses;
	}

}
