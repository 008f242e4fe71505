/*
 * Holds an app entry of five strings, filled from XML attributes through the setField hook that
 * BaseEntity calls, or from a Parcel. The Parcel constructor and writeToParcel must keep the same
 * field order, and getters turn null into "" and trim. populateValues is not overridden, so
 * toContentValues on an App returns an empty ContentValues.
 */
package com.elreza.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 
 * 应用实体类
 * 
 */
public class App extends BaseEntity 
{

    /** 应用ID，<id/> */
    private String appId;

    /** <name/> */
    private String appName;

    /** <desc/> */
    private String description;

    /** <icon/> */
    private String iconUrl;

    /** <url/> */
    private String appUrl;
    
    /**
     * 构造函数
     */
    public App() 
    {
    	super();
    }
	
	public App(Attributes attrs) {
		super(attrs);
	}
	
	@Override
	public void setField(String localName, String value) {
		// id, name, desc, icon and url map to the five fields; any other name is ignored, and a
		// name applied twice keeps the last value.
		if ("id".equals(localName)) {
			this.appId = value;
		} else if ("name".equals(localName)) {
			this.appName = value;
		} else if ("desc".equals(localName)) {
			this.description = value;
		} else if ("icon".equals(localName)) {
			this.iconUrl = value;
		} else if ("url".equals(localName)) {
			this.appUrl = value;
		} 
	}

    
    /**
	 * Byte util constructor
	 */
	public App(Parcel in) {
		super();
		
		// Reads appId, appName, description, iconUrl, appUrl in the order writeToParcel writes
		// them; a field added on one side only shifts every later value.
		this.appId = in.readString();
		this.appName = in.readString();
		this.description = in.readString();
		this.iconUrl = in.readString();
		this.appUrl = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.appId);
		dest.writeString(this.appName);
		dest.writeString(this.description);
		dest.writeString(this.iconUrl);
		dest.writeString(this.appUrl);
		
	}
	
    public static final Parcelable.Creator<App> CREATOR = new AppCreator();

	/**
     * get appId:应用ID
     * */
	public String getAppId() {
		// Returns a trimmed copy; a field never set, or read back as null, gives "" rather than
		// null.
		return appId == null ? "" : appId.trim();
	}

	/**
     * set appId:应用ID
     * */
	public void setAppId(String appId) {
		this.appId = appId;
	}

	/**
     * get appName:名称
     * */
	public String getAppName() {
		return appName == null ? "" : appName.trim();
	}

	/**
     * set appName:名称
     * */
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
     * get description:应用描述
     * */
	public String getDescription() {
		return description == null ? "" : description.trim();
	}

	/**
     * set description:应用描述
     * */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
     * get iconUrl:应用图标
     * */
	public String getIconUrl() {
		return iconUrl == null ? "" : iconUrl.trim();
	}

	/**
     * set iconUrl:应用图标
     * */
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
     * get appUrl:地址
     * */
	public String getAppUrl() {
		return appUrl == null ? "" : appUrl.trim();
	}

	/**
     * set appUrl:地址
     * */
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}
}
