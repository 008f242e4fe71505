package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 下单/登录返回的提示消息: one <item> of a <tms> list. The screens join the texts with <br>,
 * so getText, getContent and getMessage all give the same text.
 */
public class TMessage extends BaseEntity {

	public static final Parcelable.Creator<TMessage> CREATOR = new TMessageCreator();

	private String text;

	public TMessage() {
	}

	public TMessage(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public TMessage(Parcel source) {
		text = source.readString();
	}

	@Override
	public void setField(String name, String value) {
		if ("text".equals(name) || "content".equals(name) || "msg".equals(name)) {
			text = value;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(text);
	}

	public String getText() {
		return text == null ? "" : text.trim();
	}

	public String getContent() {
		return text == null ? "" : text.trim();
	}

	public String getMessage() {
		return text == null ? "" : text.trim();
	}

}
