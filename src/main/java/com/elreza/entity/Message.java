/*
 * Holds one message: id, title, url, push time, type, section title, activity id, content, cn
 * text, a new flag and a nested Advertisement. setField takes parser attributes and forwards each
 * one to the Advertisement, which is created on first use. Only id, title, url, pushtime and
 * msgtype go to and come from the database, through populateValues and the Cursor constructor. The
 * other fields survive only through parcels, which carry all eleven fields in a fixed order.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class Message extends BaseEntity {

	private String id;
	private String title;
	private String url;
	private String pushTime;
	private String msgType;
	private Advertisement advertisement;
	private String sectionTitle;// secTitle
	private String actId;// 活动的ID
	private String content;
	private String cnText;
	private boolean isNew;

	public static final Parcelable.Creator<Message> CREATOR = new MessageCreator();

	/**
	 * Read order must match writeToParcel field for field. isNew travels as an int, and only 1
	 * means true.
	 */
	public Message(Parcel source) {
		this.id = source.readString();
		this.title = source.readString();
		this.url = source.readString();
		this.pushTime = source.readString();
		this.msgType = source.readString();
		this.advertisement = (Advertisement) source.readValue(Message.class.getClassLoader());
		this.sectionTitle = source.readString();
		this.actId = source.readString();
		this.content = source.readString();
		this.cnText = source.readString();
		this.isNew = (source.readInt() == 1);
	}

	public Message(Attributes attributes) {
		super(attributes);
	}

	public Message() {
	}

	/**
	 * Reads the same five columns populateValues writes. A missing column leaves its field null,
	 * and the fields the table never holds stay null or false.
	 */
	public Message(Cursor cursor) {
		int index = cursor.getColumnIndex("id");
		if (index > -1) {
			this.id = cursor.getString(index);
		}
		index = cursor.getColumnIndex("title");
		if (index > -1) {
			this.title = cursor.getString(index);
		}
		index = cursor.getColumnIndex("url");
		if (index > -1) {
			this.url = cursor.getString(index);
		}
		index = cursor.getColumnIndex("pushtime");
		if (index > -1) {
			this.pushTime = cursor.getString(index);
		}
		index = cursor.getColumnIndex("msgtype");
		if (index > -1) {
			this.msgType = cursor.getString(index);
		}

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(url);
		dest.writeString(pushTime);
		dest.writeString(msgType);
		dest.writeValue(advertisement);
		dest.writeString(sectionTitle);
		dest.writeString(actId);
		dest.writeString(content);
		dest.writeString(cnText);
		dest.writeInt(isNew ? 1 : 0);
	}

	@Override
	public void setField(String qName, String value) {
		if ("id".equals(qName)) {
			id = value;
		} else if ("title".equals(qName)) {
			title = value;
		} else if ("url".equals(qName)) {
			url = value;
		} else if ("pushtime".equals(qName) || "time".equals(qName)) {
			pushTime = value;
		} else if ("t".equals(qName) || "type".equals(qName)) {
			msgType = value;
		} else if ("sectitle".equals(qName)) {
			sectionTitle = value;
		} else if ("actid".equals(qName)) {
			actId = value;
		} else if ("content".equals(qName)) {
			content = value;
		} else if ("cn".equals(qName)) {
			cnText = value;
		} else if ("isnew".equals(qName)) {
			// Only "1" sets isNew true; any other value, including null, resets it to false.
			isNew = ("1".equals(value));
		}
		// Runs after every attribute, matched or not, so the Advertisement is built from the same
		// attributes as this message and also sees id, title and url.
		if (advertisement == null) {
			advertisement = new Advertisement();
		}
		advertisement.setField(qName, value);
	}

	@Override
	protected void populateValues(ContentValues values) {
		// The raw fields are stored rather than the getters' output, so null values are written as
		// null and text is not trimmed.
		values.put("id", this.id);
		values.put("title", this.title);
		values.put("url", this.url);
		values.put("pushtime", this.pushTime);
		values.put("msgtype", this.msgType);
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id == null ? "" : id.trim();
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title == null ? "" : title.trim();
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url == null ? "" : url.trim();
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the pushTime
	 */
	public String getPushTime() {
		return pushTime == null ? "" : pushTime.trim();
	}

	/**
	 * @param pushTime
	 *            the pushTime to set
	 */
	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	/**
	 * @return the msgType
	 */
	public String getMsgType() {
		return msgType == null ? "" : msgType.trim();
	}

	/**
	 * @param msgType
	 *            the msgType to set
	 */
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	/**
	 * @return the advertisement
	 */
	public Advertisement getAdvertisement() {
		return advertisement;
	}

	/**
	 * @param advertisement
	 *            the advertisement to set
	 */
	public void setAdvertisement(Advertisement advertisement) {
		this.advertisement = advertisement;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public String getSectionTitle() {
		// Unlike the getters above, the section title and activity id come back untrimmed, and
		// content and cnText may return null.
		return this.sectionTitle == null ? "" : this.sectionTitle;
	}

	public String getActId() {
		return this.actId == null ? "" : this.actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCnText() {
		return cnText;
	}

	public void setCnText(String cnText) {
		this.cnText = cnText;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

}
