/*
 * Holds nationwide group buy recommendations: a page of vendors and group buy details, plus the
 * page number, service count, cover image and a test model flag from the reply. parseField fills
 * the four strings, while the two lists come from the setters or a Parcel. The string getters give
 * "" for null and trim, except getTestModel, which falls back to "a".
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;

import java.util.List;

/**
 * 全国团购推荐返回结果
 */
public class ChoiceVendorsResponse extends BaseResponse{

	public static final Parcelable.Creator<ChoiceVendorsResponse> CREATOR = new ChoiceVendorsResponseCreator();
	
	private String page; 		//当前页
	private String serviceCount;
	private String coverImage;
	private String testModel;	//为空时按"a"处理
	
	private List<Vendor> vendors;
	private List<GroupBuyDetail> groupBuyDetails;
	

	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("p".equals(field)) {
			this.page = value;
		} else if ("sc".equals(field)) {
			this.serviceCount = value;
		} else if ("coverimg".equals(field)) {
			this.coverImage = value;
		}else if ("testmodel".equals(field)) {
			this.testModel = value;
		}
	}

	public ChoiceVendorsResponse() {
		super();
	}

	/**
	 * The two lists follow the four strings, vendors before details, in the same order as
	 * writeToParcel. Swapping one pair would load each list's elements into the other list.
	 */
	public ChoiceVendorsResponse(Parcel in) {
		super(in);
		this.page = in.readString();
		this.serviceCount = in.readString();
		this.coverImage = in.readString();
		this.testModel = in.readString();
		this.vendors = in.readArrayList(ChoiceVendorsResponse.class.getClassLoader());
		this.groupBuyDetails = in.readArrayList(ChoiceVendorsResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(page);
		dest.writeString(serviceCount);
		dest.writeString(coverImage);
		dest.writeString(testModel);
		dest.writeList(vendors);
		dest.writeList(groupBuyDetails);
	}

	public String getPage() {
		return null == page ? "" : page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getServiceCount() {
		return null == serviceCount ? "" : serviceCount.trim();
	}

	public void setServiceCount(String serviceCount) {
		this.serviceCount = serviceCount;
	}

	public String getCoverImage() {
		return null == coverImage ? "" : coverImage.trim();
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	

	public List<Vendor> getVendors() {
		return vendors;
	}

	public void setVendors(List<Vendor> vendors) {
		this.vendors = vendors;
	}

	/**
	 * TextUtils.isEmpty catches both null and "", so either one yields "a", while a value such as
	 * "b" comes back unchanged and untrimmed.
	 */
	public String getTestModel() {
		return TextUtils.isEmpty(testModel) ? "a" : testModel;
	}

	public void setTestModel(String testModel) {
		this.testModel = testModel;
	}

	public List<GroupBuyDetail> getGroupBuyDetails() {
		return groupBuyDetails;
	}

	public void setGroupBuyDetails(List<GroupBuyDetail> groupBuyDetails) {
		this.groupBuyDetails = groupBuyDetails;
	}

	
}
