/*
 * Holds a reply with an order id, a serial id and a message, filled by parseField after the
 * superclass sees each key/value pair, and copied through a Parcel in the order it is written.
 * Getters return "" for null and trim whitespace.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 排队响应
 *
 */
public class QueueNoResponse extends RcodeResponse{
	public QueueNoResponse() {
		
	}

	/**
	 * Passes SAX attributes to RcodeResponse; this class's own fields stay null until parseField
	 * runs.
	 */
	public QueueNoResponse(Attributes attributes) {
		super(attributes);
	}
	
	private String orderId;
	
	private String serialId;
	
	private String message;
	

	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		// Keys match exactly and by case; the message comes from "msg", and other keys are ignored
		// here.
		if ("orderid".equals(field)) {
			this.orderId = value;
		}else if ("serialid".equals(field)) {
			this.serialId = value;
		}else if ("msg".equals(field)) {
		    this.message = value;
		}
	}
	
	// Parcelable
    public QueueNoResponse(Parcel in) {
        // Reads orderId, serialId and message in the order writeToParcel writes them, after the
        // superclass part.
        super(in);
        this.orderId = in.readString();
        this.serialId = in.readString();
        this.message = in.readString();
    }
    
    public static final Parcelable.Creator<QueueNoResponse> CREATOR = new QueueNoResponseCreator();
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(orderId);
        dest.writeString(serialId);
        dest.writeString(message);
    }
    
    public String getOrderId() {
        return orderId == null ? "" : orderId.trim();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSerialId() {
        return serialId == null ? "" : serialId.trim();
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getMessage() {
        return message == null ? "" : message.trim();
    }

    public void setMessage(String message) {
        this.message = message;
    }
    
}
