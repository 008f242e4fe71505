/*
 * Collects Moviecode entries with a share text and a page. parseField reads "p" and "sc" after
 * BaseResponse, and the list is set through setMoviecodes. The Parcel and SAX Attributes
 * constructors pass their argument to BaseResponse and set no fields here.
 */
package com.elreza.response;

import android.os.Parcel;

import com.elreza.entity.Moviecode;

import java.util.List;

import org.xml.sax.Attributes;

public class MoviecodeListResponse extends BaseResponse {
	private List<Moviecode> moviecodes;
	private String shareContent;
	private String page;

	public MoviecodeListResponse() {
	}

	public MoviecodeListResponse(Parcel source) {
		super(source);
	}

	public MoviecodeListResponse(Attributes attrs) {
		super(attrs);
	}

	public List<Moviecode> getMoviecodes() {
		return moviecodes;
	}

	public void setMoviecodes(List<Moviecode> moviecodes) {
		this.moviecodes = moviecodes;
	}

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
		if ("p".equals(name)) {
			page = attr;
		} else if ("sc".equals(name)) {
			this.shareContent = attr;
		}

	}

	public String getPage() {
		return page;
	}

	public String getShareContent() {
		return shareContent;
	}

}
