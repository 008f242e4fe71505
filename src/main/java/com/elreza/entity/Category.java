/*
 * Holds a category of four strings that moves between a database row, XML attributes and a Parcel
 * under one naming: id, name, icon and mapicon serve as column names, attribute names and
 * ContentValues keys. A row written from toContentValues therefore reads back through the Cursor
 * constructor into the same fields. Getters turn null into "" and trim.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 
 * 品类
 * 
 */
public class Category extends BaseEntity 
{

    /** <id/> */
    private String categoryId;

    /** <name/> */
    private String categoryName;

    /** <icon/> */
    private String iconUrl;

    /** <mapicon/> */
    private String mapIconUrl;
    
    public Category() 
    {
        super();
    }
    
    /**
	 * Android ORM Constructor
	 */
	public Category(Cursor cursor) {
		super();
		
		// A missing column gives index -1 and leaves its field null, which the getters then report
		// as "".
		int categoryId = cursor.getColumnIndex("id");
		if (categoryId > -1) {
			this.categoryId = cursor.getString(categoryId);
		}
		
		int categoryName = cursor.getColumnIndex("name");
		if (categoryName > -1) {
			this.categoryName = cursor.getString(categoryName);
		}
		
		int iconUrl = cursor.getColumnIndex("icon");
		if (iconUrl > -1) {
			this.iconUrl = cursor.getString(iconUrl);
		}
		
		int mapicon = cursor.getColumnIndex("mapicon");
		if (mapicon > -1) {
			this.mapIconUrl = cursor.getString(mapicon);
		}
	}
	
	public Category(Attributes attrs) {
		super(attrs);
	}
	
	@Override
	public void setField(String localName, String value) {
		// Case-sensitive match; other names are ignored, so an element carrying extra attributes
		// still parses.
		if ("id".equals(localName)) {
			this.categoryId = value;
		} else if ("name".equals(localName)) {
			this.categoryName = value;
		} else if ("icon".equals(localName)) {
			this.iconUrl = value;
		} else if ("mapicon".equals(localName)) {
			this.mapIconUrl = value;
		} 
	}
    
    /**
	 * Byte util constructor
	 */
	public Category(Parcel in) {
		super();
		
		// Reads categoryId, categoryName, iconUrl, mapIconUrl in the order writeToParcel writes
		// them.
		this.categoryId = in.readString();
		this.categoryName = in.readString();
		this.iconUrl = in.readString();
		this.mapIconUrl = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.categoryId);
		dest.writeString(this.categoryName);
		dest.writeString(this.iconUrl);
		dest.writeString(this.mapIconUrl);
		
	}
	
    /**
     * Android finds this static CREATOR by name when unparceling Category.
     */
    public static final Parcelable.Creator<Category> CREATOR = new CategoryCreator();
    
    @Override
	protected void populateValues(ContentValues cv) {
		// Puts the raw fields rather than getter output, so a null field is stored as null and
		// untrimmed text is kept, unlike Advertisement, which stores getter values.
		cv.put("id", categoryId);
		cv.put("name", categoryName);
		cv.put("icon", iconUrl);
		cv.put("mapicon", mapIconUrl);
	}

	/**
     * get categoryId:<id/>
     * */
	public String getCategoryId() {
		// Trimmed, with null as ""; e.g. a stored id of " 12" returns "12".
		return categoryId == null ? "" : categoryId.trim();
	}

	/**
     * set categoryId:<id/>
     * */
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	/**
     * get categoryName:<name/>
     * */
	public String getCategoryName() {
		return categoryName == null ? "" : categoryName.trim();
	}

	/**
     * set categoryName:<name/>
     * */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
     * get iconUrl:<icon/>
     * */
	public String getIconUrl() {
		return iconUrl == null ? "" : iconUrl.trim();
	}

	/**
     * set iconUrl:<icon/>
     * */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
     * get mapIconUrl:<mapicon/>
     * */
	public String getMapIconUrl() {
		return mapIconUrl == null ? "" : mapIconUrl.trim();
	}

	/**
     * set mapIconUrl:<mapicon/>
     * */
	public void setMapIconUrl(String mapIconUrl) {
		this.mapIconUrl = mapIconUrl;
	}

}
