/*
 * Maps one selectable item (id, name, parent id, default flag, dimension and parameter type)
 * between SAX attributes via setField, a database row via the Cursor constructor, and
 * ContentValues via populateValues. The kind set by setKind decides whether paramtype is among the
 * written columns. Parcelling carries only the id and name, so the other fields come back unset on
 * the receiving side. The id and name getters trim their text and turn null into "".
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import api.BaseDao.ChoiceParamDao;
import api.BaseDao.NearbyParamDao;
import api.BaseDao.ParamDao;

import org.xml.sax.Attributes;

public class Item extends BaseEntity {

	
	public static final Parcelable.Creator<Item> CREATOR = new ItemCreator();
	
	// 字段 
	protected String itemId;
	
	protected String itemName;
	
	protected String parentId;
	
	protected boolean isDefault;
	
	protected ParamDao kind;
	
	private String dimension;

	private String paramType;
	
	public Item() {
	}

	public Item(Attributes attributes) {
		super(attributes);
	}
	
	/**
	 * Each column is optional. getColumnIndex gives -1 when the row lacks it, and the field keeps
	 * its default (null, or false for isDefault). Example: def = 1 sets isDefault true; def = 0 or
	 * 2 leaves it false.
	 */
	public Item(Cursor cursor) {
		int index = cursor.getColumnIndex("id");
		if (index > -1) {
			itemId = cursor.getString(index);
		}
		index = cursor.getColumnIndex("name");
		if (index > -1) {
			itemName = cursor.getString(index);
		}
		index = cursor.getColumnIndex("pid");
		if (index > -1) {
			parentId = cursor.getString(index);
		}
		index = cursor.getColumnIndex("def");
		if (index > -1) {
			isDefault = (cursor.getInt(index) == 1);
		}
		index = cursor.getColumnIndex("dim");
		if (index > -1) {
			dimension = cursor.getString(index);
		}
		index = cursor.getColumnIndex("paramtype");
		if (index > -1) {
			this.paramType = cursor.getString(index);
		}
	}

	@Override
	protected void populateValues(ContentValues values) {
		// Column names match those the Cursor constructor reads, so a saved row loads back into
		// the same fields. The getters are used, so a null id or name is stored as "" and stored
		// text is trimmed.
		values.put("id", getItemId());
		values.put("name", getItemName());
		values.put("pid", getParentId());
		values.put("def", isDefault() ? 1 : 0);
		values.put("dim", getDimension());
		// With kind null or any other ParamDao, the paramtype column is left out of the values
		// entirely.
		if (kind instanceof NearbyParamDao || kind instanceof ChoiceParamDao) {
			values.put("paramtype", getParamType());
		}
	}

	@Override
	public void setField(String qname, String value) {
		if ("id".equals(qname)) {
			itemId = value;
		} else if ("name".equals(qname)) {
			itemName = value;
		} else if ("def".equals(qname)) {
			// Only the exact text "1" counts as true; "true" or " 1" give false.
			isDefault = "1".equals(value);
		} else if ("dim".equals(qname)) {
			dimension = value;
		} else if ("paramtype".equals(qname)) {
			paramType = value;
		}
	}

	/**
	 * Reads in the order writeToParcel writes: id, then name.
	 */
	public Item(Parcel source) {
		this.itemId = source.readString();
		this.itemName = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemId);
		dest.writeString(itemName);
		
	}

	public String getItemId() {
		return itemId == null ? "" : itemId.trim();
	}

	/**
	 * The id and name as the screens ask for them; the same values as getItemId and getItemName.
	 */
	public String getId() {
		return getItemId();
	}

	public String getName() {
		return getItemName();
	}

	public void setId(String id) {
		setItemId(id);
	}

	public void setName(String name) {
		setItemName(name);
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName == null ? "" : itemName.trim();
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	public void setKind(ParamDao kind) {
		this.kind = kind;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getDimension() {
		return dimension == null ? "" : dimension;
	}

	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public String getParamType() {
		return paramType == null ? "" : paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}
	
}
