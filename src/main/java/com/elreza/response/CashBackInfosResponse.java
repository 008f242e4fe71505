/*
 * Holds a page of cash back records with the cash back amount and total, parsed from the rcash and
 * rcashtotal keys, along with the page and service count.
 */
package com.elreza.response;

import android.os.Parcel;

import com.elreza.entity.CashBackInfo;

import java.util.List;

import org.xml.sax.Attributes;

public class CashBackInfosResponse extends BaseResponse {
 
	private String page; 		//当前页
	private String serviceCount;
	private String cashBack;  //返利钱数量
	private String cashBackTotal; //返利钱总量
	private List<CashBackInfo> cashBackInfos;
	

	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("p".equals(field)) {
			this.page = value;
		} else if ("sc".equals(field)) {
			this.serviceCount = value;
		} else if ("rcash".equals(field)) {
			this.cashBack = value;
		} else if ("rcashtotal".equals(field)) {
			this.cashBackTotal = value;
		}
	}

	public CashBackInfosResponse() {
		super();
	}

	public CashBackInfosResponse(Attributes attrs) {
		super(attrs);
	}

	/**
	 * Only the base fields cross a Parcel, because this constructor reads just those and the
	 * inherited writeToParcel writes just those. After a round trip, the page, amounts and list
	 * come back null.
	 */
	public CashBackInfosResponse(Parcel in) {
		super(in);
	}

	public List<CashBackInfo> getCashBackInfos() {
		return cashBackInfos;
	}

	public void setCashBackInfos(List<CashBackInfo> cashBackInfos) {
		this.cashBackInfos = cashBackInfos;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getServiceCount() {
		return serviceCount;
	}

	public void setServiceCount(String serviceCount) {
		this.serviceCount = serviceCount;
	}

	/**
	 * Missing amounts read as "0" and are not trimmed, while the page and service count getters
	 * return their raw values, null included.
	 */
	public String getCashBack() {
		return cashBack == null ? "0" : cashBack;
	}

	public String getCashBackTotal() {
		return cashBackTotal == null ? "0" : cashBackTotal;
	}

	
}
