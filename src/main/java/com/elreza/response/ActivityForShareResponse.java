/*
 * Holds the share details of an activity taken from a server reply, as string fields filled by
 * name through parseField and copied to and from an Android Parcel in one fixed order. The
 * Attributes constructor hands parsing to the base class, which calls back into this class's
 * parseField for each attribute, so the fields are set before this constructor's body runs. The
 * getters return the stored values as they are, null included.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

//活动的分享信息
public class ActivityForShareResponse extends BaseResponse {

	
	/**
	 * Android looks up this public static CREATOR field when it rebuilds this type from a Parcel.
	 */
	public static final Parcelable.Creator<ActivityForShareResponse> CREATOR = new ActivityForShareResponseCreator();

	/**
	 * These fields must stay without initializers, because parseField assigns them while the base
	 * constructor is still running and an initializer would run afterwards and wipe the parsed
	 * value.
	 */
	private String actid;
	private String shareimage;
	private String shareurl;
	private String title;
	private String actname;
	private String starttime;
	private String endtime;
	
	private String status;
	private String message;

	/**
	 * Reads the base fields first and then these nine strings in exactly the order writeToParcel
	 * writes them. A change to one order must be made to the other, or every later field takes its
	 * neighbour's value.
	 */
	public ActivityForShareResponse(Parcel in) {
		super(in);
		this.actid = in.readString();
		this.shareimage = in.readString();
		this.shareurl = in.readString();
		this.title = in.readString();
		this.actname = in.readString();
		this.starttime =in.readString();
		this.endtime=in.readString();
		this.status=in.readString();
		this.message=in.readString();
	}

	public ActivityForShareResponse(Attributes attrs) {
		super(attrs);
	}

	public ActivityForShareResponse() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(actid);
		dest.writeString(shareimage);
		dest.writeString(shareurl);
		dest.writeString(title);
		dest.writeString(actname);
		dest.writeString(starttime);
		dest.writeString(endtime);
		dest.writeString(status);
		dest.writeString(message);
		
	}

	@Override
	public void parseField(String field, String value) {
		// The base class claims the shared keys first. A key that matches nothing is ignored and
		// leaves its field unchanged, and a repeated key keeps the last value.
		super.parseField(field, value);
		if ("actid".equals(field)) {
			this.actid = value;
		} else if ("shareimage".equals(field)) {
			this.shareimage = value;
		} else if ("shareurl".equals(field)) {
			this.shareurl = value;
		} else if ("title".equals(field)) {
			this.title = value;
		}else if ("actname".equals(field)){
			this.actname=value;
		}else if ("starttime".equals(field)){
			this.starttime=value;
		}else if ("endtime".equals(field)){
			this.endtime=value;
		}else if ("status".equals(field)){
			this.status=value;
		}else if ("message".equals(field)){
			this.message=value;
		}
	}

	public String getActid() {
		return actid;
	}

	public void setActid(String actid) {
		this.actid = actid;
	}

	public String getShareimage() {
		return shareimage;
	}

	public void setShareimage(String shareimage) {
		this.shareimage = shareimage;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActname() {
		return actname;
	}

	public void setActname(String actname) {
		this.actname = actname;
	}
	
	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}
	
	

}
