/*
 * Holds one advertisement entry built from a database cursor, from XML attributes through
 * setField, or from a Parcel, and written back through populateValues or writeToParcel. Each
 * attribute given to setField is also forwarded to a nested GroupBuyDetail, created on first use.
 * When no detail is held, getGroupBuyDetail asks GroupBuyDetailDao for one using cityName.
 * populateValues stores getter output, with null as "", while writeToParcel writes the raw fields.
 */
package com.elreza.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.xml.sax.Attributes;

import api.BaseDao;

/**
 * 
 * 广告信息
 * 
 */
public class Advertisement extends BaseEntity {

	/** 广告类型， type */
	private String adType;
	
	/** 城市名称， cn */
	private String cityName;
	
	/**
	 * 广告图片地址，imgsrc
	 */
	private String imgUrl;
	
	/** 显示时间，showtime */
	private String showTime;
	
	/** 广告描述信息， desc */
	private String description;
	
	/**
	 * 返回按钮的显示信息，backalt
	 */
	private String backAlt;
	
	/** 内容标题，title */
	private String title;
	
	/** 分享URL，shareurl */
	private String shareUrl;
	
	/**
	 * 绑定的团购详情
	 */
	private GroupBuyDetail groupBuyDetail;
	
	/**
	 * 浏览器类型，browsertype
	 */
	private String browserType;
	
	/**
	 * 构造员
	 */
	public Advertisement() {
		super();
	}
	
	/**
	 * Android ORM Constructor
	 */
	public Advertisement(Cursor cursor) {
		super();
		// A column absent from the cursor gives index -1 and leaves its field null, which the
		// getters then report as "". These column names match the keys populateValues writes, so a
		// stored row reads back into the same fields; groupBuyDetail and browserType have no
		// column.
		int type = cursor.getColumnIndex("type");
		if (type > -1) {
			this.adType = cursor.getString(type);
		}
		int cn = cursor.getColumnIndex("cn");
		if (cn > -1) {
			this.cityName = cursor.getString(cn);
		}
		int imgurl = cursor.getColumnIndex("imgurl");
		if (imgurl > -1) {
			this.imgUrl = cursor.getString(imgurl);
		}
		int showTime = cursor.getColumnIndex("showtime");
		if (showTime > -1) {
			this.showTime = cursor.getString(showTime);
		}
		
		int desc = cursor.getColumnIndex("desc");
		if (desc > -1) {
			this.description = cursor.getString(desc);
		}
		
		int backalt = cursor.getColumnIndex("backalt");
		if (backalt > -1) {
			this.backAlt = cursor.getString(backalt);
		}
		
		int title = cursor.getColumnIndex("title");
		if (title > -1) {
			this.title = cursor.getString(title);
		}
		
		int shareUrl = cursor.getColumnIndex("shareurl");
		if (shareUrl > -1) {
			this.shareUrl = cursor.getString(shareUrl);
		}
	}
	
	/**
	 * Passes attrs to BaseEntity, which calls setField for each attribute before this constructor
	 * body runs; any field initializer added to this class would run after that and overwrite
	 * parsed values.
	 */
	public Advertisement(Attributes attrs) {
		super(attrs);
	}
	
	/**
	 * Byte util constructor
	 */
	public Advertisement(Parcel in) {
		super();
		
		// Read order must mirror writeToParcel exactly: six strings, the nested GroupBuyDetail via
		// readValue, then title and shareUrl. The class loader lets readValue locate
		// GroupBuyDetail, and a null detail written by writeValue reads back as null.
		this.adType = in.readString();
		this.cityName = in.readString();
		this.imgUrl = in.readString();
		this.showTime = in.readString();
		this.description = in.readString();
		this.backAlt = in.readString();
		this.groupBuyDetail = (GroupBuyDetail)in.readValue(Advertisement.class.getClassLoader());
		this.title = in.readString();
		this.shareUrl = in.readString();
	}
	
	@Override
	public void setField(String localName, String value) {
		// Names match case-sensitively and unknown names are ignored in this chain. goodsid shares
		// cityName with cn, and imgurl and imgsrc both set imgUrl, so whichever is applied last
		// wins; e.g. cn="A" then goodsid="7" leaves cityName "7".
		if ("type".equals(localName)) {
			this.adType = value;
		} else if ("cn".equals(localName) || "goodsid".equals(localName)) {
			this.cityName = value;
		} else if ("imgurl".equals(localName) || "imgsrc".equals(localName)) {
			this.imgUrl = value;
		} else if ("showtime".equals(localName)) {
			this.showTime = value;
		} else if ("desc".equals(localName)) {
			this.description = value;
		} else if ("backalt".equals(localName)) {
			this.backAlt = value;
		}  else if ("browsertype".equals(localName)) {
			this.browserType = value;
		} else if ("title".equals(localName)) {
			this.title = value;
		} else if ("url".equals(localName)) {
			// a url attribute turns the entry into type "5" and keeps the url in cityName
			this.adType = "5";
			this.cityName = value;
		} else if ("shareurl".equals(localName)) {
			this.shareUrl = value;
		}
		
		// Runs for every name, matched above or not, so once any attribute is parsed
		// groupBuyDetail is non-null and getGroupBuyDetail skips its DAO lookup.
		if (groupBuyDetail == null) {
			groupBuyDetail = new GroupBuyDetail();
		}
		groupBuyDetail.setField(localName, value);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order is the wire format the Parcel constructor reads; writeValue tags the
		// GroupBuyDetail so readValue can rebuild it or return null.
		dest.writeString(adType);
		dest.writeString(cityName);
		dest.writeString(imgUrl);
		dest.writeString(showTime);
		dest.writeString(description);
		dest.writeString(backAlt);
		dest.writeValue(groupBuyDetail);
		dest.writeString(title);
		dest.writeString(shareUrl);
	}
	
    public static final Parcelable.Creator<Advertisement> CREATOR = new AdvertisementCreator();
    
    @Override
	protected void populateValues(ContentValues cv) {
		// Most values are also trimmed by their getters; backalt and shareurl go in untrimmed.
		cv.put("type", getAdType());
		cv.put("cn", getCityName());
		cv.put("imgurl", getImgUrl());
		cv.put("showtime", getShowTime());
		cv.put("desc", getDescription());
		cv.put("backalt", getBackAlt());
		cv.put("title", getTitle());
		cv.put("shareurl", getShareUrl());
	}

	/**
     * get adType:广告类型
     * */
	public String getAdType() {
		return adType == null ? "" : adType.trim();
	}
	
	/**
     * set adType:广告类型
     * */
	public void setAdType(String adType) {
		this.adType = adType;
	}

	/**
     * get cityName:城市名称
     * */
	public String getCityName() {
		return cityName == null ? "" : cityName.trim();
	}

	/**
     * set cityName:城市名称
     * */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
     * get imgUrl:图片地址
     * */
	public String getImgUrl() {
		return imgUrl == null ? "" : imgUrl.trim();
	}

	/**
     * set imgUrl:图片地址
     * */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
     * get showTime:显示时间
     * */
	public String getShowTime() {
		return showTime == null ? "" : showTime.trim();
	}

	/**
     * set showTime:显示时间
     * */
	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	/**
     * get description:描述信息
     * */
	public String getDescription() {
		return description == null ? "" : description.trim();
	}

	/**
     * set description:描述信息
     * */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
     * get groupBuyDetail:团购详情
     * */
	public GroupBuyDetail getGroupBuyDetail() {
		// 从数据库中取
		if (groupBuyDetail == null) {
			// Lazy load: queries GroupBuyDetailDao with the foreignkey column and the trimmed
			// cityName and caches the first result. With no result, null is returned and the query
			// runs again on the next call.
			List gb = BaseDao.GroupBuyDetailDao.getInstance().query(
					new String[] {"foreignkey"}, 
					new String[] {getCityName()});
			if (gb != null && gb.size() > 0) {
				groupBuyDetail = (GroupBuyDetail) gb.get(0);
			}
		}
		return groupBuyDetail;
	}

	/**
     * set groupBuyDetail:团购详情
     * */
	public void setGroupBuyDetail(GroupBuyDetail groupBuyDetail) {
		this.groupBuyDetail = groupBuyDetail;
	}

	/**
     * get browserType:浏览器类型
     * */
	public String getBrowserType() {
		return browserType;
	}

	/**
     * set browserType:浏览器类型
     * */
	public void setBrowserType(String browserType) {
		this.browserType = browserType;
	}

	public String getBackAlt() {
		// Unlike most getters here, backAlt and shareUrl come back untrimmed; null still becomes
		// "".
		return backAlt == null ? "" : backAlt;
	}

	public void setBackAlt(String backAlt) {
		this.backAlt = backAlt;
	}

	public String getTitle() {
		return title == null ? "" : title.trim();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareUrl() {
		return shareUrl == null ? "" : shareUrl;
	}
}
