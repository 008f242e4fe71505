/*
 * Extends ShortcutPosition so that it also carries the inherited parentId through a Parcel, and
 * writes its own set of database columns. The Parcel layout is the ShortcutPosition fields
 * followed by parentId, so reading and writing must keep that order.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

import api.BaseDao.NearbyParamDao;

public class SubDistrict extends ShortcutPosition {
	
	public SubDistrict (Attributes attr) {
		super(attr);
	}

	public SubDistrict() {
	}
	public SubDistrict (Cursor cursor) {
		super(cursor);
	}
	@Override
	protected void populateValues(ContentValues values) {
		// ContentValues.put on an existing key replaces the old value, so the repeated td,
		// isshortcut and icon entries keep one value each; for NearbyParamDao kinds, def is added
		// as well.
		super.populateValues(values);
		values.put("td", getPositionId());
		if (this.kind instanceof NearbyParamDao) {
			values.put("isshortcut", Boolean.valueOf(this.shortcut));
			values.put("city", getCity());
			values.put("def", Boolean.valueOf(this.isDefault));
			values.put("icon", getPrimary() + "<->" + getSecondary() + "<->"
					+ getTertiary());
		}
	}
	// writable
	public SubDistrict(Parcel parcel) {
		super(parcel);
		this.parentId = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel,flags);
		parcel.writeString(this.parentId);
	}
	public static final Parcelable.Creator<SubDistrict> CREATOR = new SubDistrictCreator();
}
