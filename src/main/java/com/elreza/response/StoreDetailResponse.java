/*
 * Gathers the data for one store: a Vendor and a VendorDetail, lists of movies, group buys, thumbs
 * and further vendors, and a boolean parsed from the "ispq" node. Only that flag comes from
 * parseField; the objects and lists are assigned through setters. The Parcel constructor and
 * writeToParcel keep the same seven-step order after the base fields, using writeValue and
 * readValue for single objects so that null survives the round trip.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Movie;
import com.elreza.entity.Thumimg;
import com.elreza.entity.Vendor;
import com.elreza.entity.VendorDetail;

import java.util.List;

import org.xml.sax.Attributes;

public class StoreDetailResponse extends BaseResponse {
	
	private Vendor vendor;
	private List<Movie> movies;
	private List<GroupBuyDetail> groupBuys;
	private List<Thumimg> thumbs;
	private VendorDetail vendorDetail;
	private List<Vendor> vendors;
	
	/**
	 * True only when the ispq node's text is exactly "1"; defaults to false.
	 */
	private boolean pqFlag;

	public StoreDetailResponse() {
		super();
	}
	
	public StoreDetailResponse(Attributes attrs) {
		super(attrs);
	}

	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		if("ispq".equals(nodeName)){
			// Any other text, including "0", "true" or " 1" with a space, yields false, and a
			// later ispq node overwrites an earlier one.
			this.pqFlag ="1".equals(value);
		}
	}
	public StoreDetailResponse(Parcel in) {
		super(in);
		// Values are read in the exact order writeToParcel writes them: vendor, movies, group
		// buys, thumbs, vendor detail, vendors, queue flag. Reordering either side misaligns the parcel.
		this.vendor = (Vendor) in.readValue(StoreDetailResponse.class.getClassLoader());
		this.movies = in.readArrayList(StoreDetailResponse.class.getClassLoader());
		this.groupBuys = in.readArrayList(StoreDetailResponse.class.getClassLoader());
		this.thumbs = in.readArrayList(StoreDetailResponse.class.getClassLoader());
		this.vendorDetail = (VendorDetail) in.readValue(StoreDetailResponse.class.getClassLoader());
		this.vendors = in.readArrayList(StoreDetailResponse.class.getClassLoader());
		// The boolean travels as an int, 1 for true and 0 for false; any non-zero value reads back
		// as true.
		this.pqFlag = in.readInt() != 0;
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// writeValue records a type tag before the object, which is why readValue can cast back to
		// Vendor and can restore null.
		dest.writeValue(this.vendor);
		dest.writeList(this.movies);
		dest.writeList(this.groupBuys);
		dest.writeList(this.thumbs);
		dest.writeValue(this.vendorDetail);
		dest.writeList(this.vendors);
		dest.writeInt(this.pqFlag ? 1 : 0);
	}
	
	public static final Parcelable.Creator<StoreDetailResponse> CREATOR = new StoreDetailResponseCreator();

	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	public List<Movie> getMovies() {
		return movies;
	}

	public void setMovies(List<Movie> movies) {
		this.movies = movies;
	}

	public List<GroupBuyDetail> getGroupBuys() {
		return groupBuys;
	}

	public void setGroupBuys(List<GroupBuyDetail> groupBuys) {
		this.groupBuys = groupBuys;
	}

	public List<Thumimg> getThumbs() {
		return thumbs;
	}

	public void setThumbs(List<Thumimg> thumbs) {
		this.thumbs = thumbs;
	}

	public VendorDetail getVendorDetail() {
		return vendorDetail;
	}

	public void setVendorDetail(VendorDetail vendorDetail) {
		this.vendorDetail = vendorDetail;
	}

	public List<Vendor> getVendors() {
		return vendors;
	}

	public void setVendors(List<Vendor> vendors) {
		this.vendors = vendors;
	}

	public boolean isPqFlag() {
		return pqFlag;
	}

	public void setPqFlag(boolean pqFlag) {
		this.pqFlag = pqFlag;
	}

}
