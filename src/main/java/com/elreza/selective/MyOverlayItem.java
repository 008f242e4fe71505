/*
 * Map marker carrying either one group-buy detail or one vendor; the detail constructor also puts
 * its detail into groupDetails, while the vendor constructor leaves groupDetails empty and
 * groupBuyDetail null.
 */
package com.elreza.selective;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;

import java.util.ArrayList;

public class MyOverlayItem extends OverlayItem {

	private GroupBuyDetail groupBuyDetail = null;
	private Vendor vendor = null;
	private ArrayList groupDetails = new ArrayList();

	public MyOverlayItem(GeoPoint point, String title, String snippet,
			GroupBuyDetail groupBuyDetail) {
		super(point, title, snippet);
		this.groupBuyDetail = groupBuyDetail;
		this.groupDetails.add(groupBuyDetail);
	}

	public MyOverlayItem(GeoPoint point, String title, String snippet,
			Vendor vendor) {
		super(point, title, snippet);
		this.vendor = vendor;
	}

	public GroupBuyDetail getGroupBuyDetail() {
		return groupBuyDetail;
	}

	public Vendor getVendor() {
		return vendor;
	}

	/**
	 * Set by the caller after construction; AMapActivity stores a group id or vendorId here.
	 */
	public String itemId;

}
