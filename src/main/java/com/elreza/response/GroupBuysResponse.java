/*
 * Holds a group-buy listing response. parseField fills the string fields from name/attribute pairs
 * after BaseResponse handles its own. The two GroupBuyDetail lists are filled only through their
 * setters or from a Parcel. writeToParcel and the Parcel constructor move the parent's data first,
 * then the same eight fields in the same order, which the positional Parcel format needs. The
 * string getters turn null into "" and trim, so callers get no null text from them.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.GroupBuyDetail;

import java.util.List;

public class GroupBuysResponse extends BaseResponse {

	/**
	 * Android looks up this static CREATOR field by name when it rebuilds the object from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<GroupBuysResponse> CREATOR = new GroupBuysResponseCreator();
	private String gbStamp;
	private String hm;
	private String couponList;
	private String shareContent;// 分享内容
	private String page;
	private String coverImage;
	private List<GroupBuyDetail> groupBuys;
	private List<GroupBuyDetail> recommends;

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
		// Names are compared case-sensitively and each one maps to a single field; any other name
		// is ignored here, and a name seen twice keeps the later value.
		if ("gbstamp".equals(name)) {
			gbStamp = attr;
		} else if ("hm".equals(name)) {
			hm = attr;
		} else if ("cpl".equals(name)) {
			couponList = attr;
		} else if ("sc".equals(name)) {
			shareContent = attr;
		} else if ("p".equals(name)) {
			page = attr;
		} else if ("coverimg".equals(name)) {
			coverImage = attr;
		}
	}

	public GroupBuysResponse(Parcel source) {
		super(source);
		gbStamp = source.readString();
		hm = source.readString();
		couponList = source.readString();
		shareContent = source.readString();
		page = source.readString();
		coverImage = source.readString();
		// readArrayList gives back null when the list was written as null, so getGroupBuys and
		// getRecommends can still return null.
		groupBuys = source.readArrayList(GroupBuysResponse.class.getClassLoader());
		recommends = source.readArrayList(GroupBuysResponse.class.getClassLoader());
	}

	public GroupBuysResponse() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(gbStamp);
		dest.writeString(hm);
		dest.writeString(couponList);
		dest.writeString(shareContent);
		dest.writeString(page);
		dest.writeString(coverImage);
		dest.writeList(groupBuys);
		dest.writeList(recommends);
	}

	public String getGbStamp() {
		// Trimming turns a value such as " 12 " into "12", and an unset value comes back as "".
		return gbStamp == null ? "" : gbStamp.trim();
	}

	public void setGbStamp(String gbStamp) {
		this.gbStamp = gbStamp;
	}

	public String getHm() {
		return hm == null ? "" : hm.trim();
	}

	public void setHm(String hm) {
		this.hm = hm;
	}

	public String getCouponList() {
		return couponList == null ? "" : couponList.trim();
	}

	public void setCouponList(String couponList) {
		this.couponList = couponList;
	}

	public String getShareContent() {
		return shareContent == null ? "" : shareContent.trim();
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public List<GroupBuyDetail> getGroupBuys() {
		return groupBuys;
	}

	public void setGroupBuys(List<GroupBuyDetail> groupBuys) {
		this.groupBuys = groupBuys;
	}

	public String getPage() {
		return page == null ? "" : page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getCoverImage() {
		return coverImage == null ? "" : coverImage.trim();
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public List<GroupBuyDetail> getRecommends() {
		return recommends;
	}

	public void setRecommends(List<GroupBuyDetail> recommends) {
		this.recommends = recommends;
	}

}
