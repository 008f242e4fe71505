/*
 * Holds the text of the "npoc" and "ncc" nodes and carries both through a Parcel in npocValue,
 * nccValue order after the base fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WoWoUserDataResponse extends BaseResponse {

	private String npocValue;
	private String nccValue;

	public WoWoUserDataResponse() {
		super();
	}
	
	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		// Names must match exactly; any other node is handled by the base class alone.
		if("npoc".equals(nodeName)){
			this.npocValue = value;
		}else if("ncc".equals(nodeName)){
			this.nccValue = value;
		}
	}

	public WoWoUserDataResponse(Parcel in) {
		super(in);
		this.npocValue = in.readString();
		this.nccValue = in.readString();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.npocValue);
		dest.writeString(this.nccValue);
	}
	
	public static final Parcelable.Creator<WoWoUserDataResponse> CREATOR = new WoWoUserDataResponseCreator();

	public String getNpocValue() {
		// Both getters turn null into "" and trim, so " 7 " yields "7".
		return npocValue==null?"":npocValue.trim();
	}

	public void setNpocValue(String npocValue) {
		this.npocValue = npocValue;
	}

	public String getNccValue() {
		return nccValue==null?"":nccValue.trim();
	}

	public void setNccValue(String nccValue) {
		this.nccValue = nccValue;
	}

}
