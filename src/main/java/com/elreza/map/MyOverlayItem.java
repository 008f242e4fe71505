/*
 * Map marker that carries the vendor it represents plus a free tag string, which the activities
 * set to a category id or a vendor id.
 */
package com.elreza.map;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.OverlayItem;
import com.elreza.entity.Vendor;

import java.util.ArrayList;

public class MyOverlayItem extends OverlayItem {

	private ArrayList vendorList = new ArrayList();
	private Vendor vendor;
	public String tag;

	public Vendor getVendor() {
		return vendor;
	}

	public MyOverlayItem(GeoPoint point, String title, String snippet, Vendor vendor) {
		super(point, title, snippet);
		this.vendor = vendor;
		this.vendorList.add(vendor);
	}

}
