package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 退款进度节点: one step of a refund (time, status text, type text).
 */
public class RefundNode extends BaseEntity {

	public static final Parcelable.Creator<RefundNode> CREATOR = new RefundNodeCreator();

	private String time;
	private String status;
	private String type;

	public RefundNode() {
	}

	public RefundNode(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public RefundNode(Parcel source) {
		time = source.readString();
		status = source.readString();
		type = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("time".equals(name)) {
			time = value;
		} else if ("status".equals(name)) {
			status = value;
		} else if ("type".equals(name)) {
			type = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(time);
		dest.writeString(status);
		dest.writeString(type);
	}

	public String getTime() {
		return time == null ? "" : time.trim();
	}

	public String getStatus() {
		return status == null ? "" : status.trim();
	}

	public String getType() {
		return type == null ? "" : type.trim();
	}

}
