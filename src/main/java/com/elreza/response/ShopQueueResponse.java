package com.elreza.response;

import android.os.Parcel;

import com.elreza.entity.Shop;

import java.util.List;

import org.xml.sax.Attributes;

public class ShopQueueResponse extends BaseResponse {

	private List<Shop> shops;
	private String page;

	public ShopQueueResponse() {
		super();
	}

	public ShopQueueResponse(Attributes attrs) {
		super(attrs);
	}

	public ShopQueueResponse(Parcel in) {
		super(in);
	}
	
	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		// The page number arrives under the short tag "p"; shops is filled only through setShops.
		if("p".equals(nodeName)){
			this.page = value;
		}
	}

	public List<Shop> getShops() {
		return shops;
	}

	public void setShops(List<Shop> shops) {
		this.shops = shops;
	}

	public String getPage() {
		// Returns the raw value, which may be null and is not trimmed.
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}
}
