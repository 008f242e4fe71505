/*
 * Represents an area that can be stored as a database row with id, name and td columns, or as a
 * Parcel that appends its sub-district list after the superclass fields. The sub-district list is
 * loaded through kind on the first request and then cached in the field.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import api.BaseDao.NearbyParamDao;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * 区域数据实体
 * 
 * @Package com.elreza.entity
 * 
 */
public class District extends ShortcutPosition {
	private List<SubDistrict> subDistricts;

	/**
	 * 实现Parcelable协议
	 */
	public static final Parcelable.Creator<District> CREATOR = new DistrictCreator();

	public District() {
		super();
	}

	public District(Attributes attributes) {
		super(attributes);
	}

	/**
	 * Each column is read only if the cursor has it. getColumnIndex returns -1 for a missing
	 * column, and the matching field then keeps its default.
	 */
	public District(Cursor cursor) {
		int index = cursor.getColumnIndex("id");
		if (index > -1) {
			itemId = cursor.getString(index);
		}
		index = cursor.getColumnIndex("name");
		if (index > -1) {
			itemName = cursor.getString(index);
		}
		index = cursor.getColumnIndex("td");
		if (index > -1) {
			positionId = cursor.getString(index);
		}
	}

	@Override
	protected void populateValues(ContentValues contentValues) {
		super.populateValues(contentValues);
		contentValues.put("id", getId());
		contentValues.put("name", getName());
		contentValues.put("td", getPositionId());
		// The shortcut, city and icon columns are added only when kind is a NearbyParamDao. icon
		// joins three values with "<->"; for example, "a", "b" and "c" become "a<->b<->c".
		if (kind instanceof NearbyParamDao) {
			contentValues.put("isshortcut", shortcut);
			contentValues.put("city", getCity());
			contentValues.put("icon",
					new StringBuilder().append(getPrimary()).append("<->").append(getSecondary())
							.append("<->").append(getTertiary()).toString());
		}
	}

	@Override
	public void setField(String name, String value) {
		super.setField(name, value);
	}

	/**
	 * 序列化构造方法
	 * 
	 * @param source
	 */
	public District(Parcel source) {
		super(source);
		// Read after super(source) because writeToParcel writes the list after the superclass
		// fields.
		subDistricts = source.readArrayList(District.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(subDistricts);
	}

	/**
	 * 获取商区列表
	 * 
	 * @return
	 */
	public List<SubDistrict> getSubDistricts() {
		// A null list triggers a load: from kind when it is set, otherwise a new empty list. The
		// result is cached, so later calls return the same list until setSubDistricts replaces it.
		if (subDistricts == null) {
			if (kind != null) {
				subDistricts = kind.findSubDistricts(getId());
			} else {
				subDistricts = new ArrayList<SubDistrict>();
			}
		}
		return subDistricts;
	}

	public void setSubDistricts(List<SubDistrict> subDistricts) {
		this.subDistricts = subDistricts;
	}

}
