/*
 * Holds a paged list of App entries from a server reply. parseField maps the short keys p, hm and
 * tc to the page number, the more-pages flag and the total count. The list itself is set only
 * through setApps or rebuilt from a Parcel, and the string getters give "" for null and trim the
 * value.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.App;

import java.util.List;

public class AppResponse extends BaseResponse {

	public static final Parcelable.Creator<AppResponse> CREATOR = new AppResponseCreator();
	
	private String page; 		//当前页
	private String hasMore; 	//是否还有下一页
	private String totalCount; 	//总数
	private List<App> apps;
	

	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("p".equals(field)) {
			this.page = value;
		}else if ("hm".equals(field)){
			this.hasMore = value;
		}else if ("tc".equals(field)){
			this.totalCount = value;
		}
	}

	public AppResponse() {
		super();
	}

	/**
	 * Reads the list last, after the three strings, to match writeToParcel, and readArrayList uses
	 * this class's loader to rebuild the elements.
	 */
	public AppResponse(Parcel in) {
		super(in);
		this.page = in.readString();
		this.hasMore = in.readString();
		this.totalCount = in.readString();
		this.apps = in.readArrayList(AppResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(page);
		dest.writeString(hasMore);
		dest.writeString(totalCount);
		dest.writeList(apps);
	}

	public String getPage() {
		return null == page ? "" : page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	/**
	 * The flag stays a string, so callers compare its text, and a null value reads as "".
	 */
	public String getHasMore() {
		return null == hasMore ? "" : hasMore.trim();
	}

	public void setHasMore(String hasMore) {
		this.hasMore = hasMore;
	}
	
	public String getTotalCount() {
		return null == totalCount ? "" : totalCount.trim();
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public List<App> getApps() {
		return apps;
	}

	public void setApps(List<App> apps) {
		this.apps = apps;
	}

}
