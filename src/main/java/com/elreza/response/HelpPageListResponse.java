/*
 * Wraps a list of Help entries on top of RcodeResponse. The parent's data is parcelled first and
 * the list second, and it is read back in that same order. With no parseField override, the list
 * is filled only by the setter or from a Parcel.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Help;

import java.util.List;

public class HelpPageListResponse extends RcodeResponse {

	public static final Parcelable.Creator<HelpPageListResponse> CREATOR = new HelpPageListResponseCreator();
	private List<Help> helpList;

	public HelpPageListResponse(Parcel source) {
		super(source);
		helpList = source.readArrayList(HelpPageListResponse.class.getClassLoader());
	}

	public HelpPageListResponse() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(helpList);
	}

	public List<Help> getHelpList() {
		return helpList;
	}

	public void setHelpList(List<Help> helpList) {
		this.helpList = helpList;
	}

}
