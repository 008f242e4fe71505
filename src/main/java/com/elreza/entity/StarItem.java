/*
 * Holds a star entry's id, item id, item description and score as strings. setField fills them
 * from XML attributes, and they travel between components as a Parcel. The constructor and
 * writeToParcel share the field order starId, itemId, itemDesc, score.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class StarItem extends BaseEntity {
	private String starId; // id
	private String itemId; // itemid
	private String itemDesc; // itemdesc
	private String score; // score

	public StarItem() {
	}

	public StarItem(Attributes attr) {
		super(attr);
	}

	@Override
	public void setField(String name, String value) {
		// The XML attribute id maps to starId, not itemId; itemid is a separate attribute.
		if ("id".equals(name)) {
			this.starId = value;
		} else if (("itemid").equals(name)) {
			this.itemId = value;
		} else if (("itemdesc").equals(name)) {
			this.itemDesc = value;
		} else if (("score").equals(name)) {
			this.score = value;
		}
	}

	// writable
	public StarItem(Parcel parcel) {
		// This read order must stay in step with writeToParcel below.
		this.starId = parcel.readString();
		this.itemId = parcel.readString();
		this.itemDesc = parcel.readString();
		this.score = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(this.starId);
		parcel.writeString(this.itemId);
		parcel.writeString(this.itemDesc);
		parcel.writeString(this.score);
	}

	public static final Parcelable.Creator<StarItem> CREATOR = new StarItemCreator();

	public String getStarId() {
		return starId == null ? "" : starId.trim();
	}

	public void setStarId(String starCode) {
		this.starId = starCode;
	}

	public String getItemId() {
		return itemId == null ? "" : itemId.trim();
	}

	public void setItemId(String starDesc) {
		this.itemId = starDesc;
	}

	public String getItemDesc() {
		return itemDesc == null ? "" : itemDesc.trim();
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	/**
	 * Unlike the other getters, this one returns the raw value, which may be null or carry spaces.
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
