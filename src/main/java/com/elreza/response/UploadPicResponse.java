/*
 * Captures the text of a "pid" node and carries it through a Parcel after the base fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadPicResponse extends BaseResponse {

    /**
     * Protected, so subclasses can read or replace the raw value directly.
     */
    protected String pid;
    
    public UploadPicResponse() {
    	super();
    }
    
    @Override
    public void parseField(String nodeName, String value){
    	super.parseField(nodeName, value);
    	if("pid".equals(nodeName)){
    		this.pid = value;
    	}
    }

    public UploadPicResponse(Parcel in) {
        super(in);
        this.pid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	super.writeToParcel(dest,flags);
        dest.writeString(this.pid);
    }

    public static final Parcelable.Creator<UploadPicResponse> CREATOR = new UploadPicResponseCreator();

	public String getPid() {
		// Null reads as ""; otherwise the value is trimmed, so " 42 " gives "42".
		return this.pid==null?"":this.pid.trim();
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
	
}
