/*
 * Carries the payment parameters returned by the server, set by attribute name and passed between
 * components as a Parcel. The Attributes constructor walks the attributes itself after the
 * implicit no-argument base constructor and calls parseField for each one. Because of this, base
 * keys such as cmd and ret are still picked up through super.parseField. The getters turn null
 * into an empty string and trim surrounding whitespace.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

public class AliPayParametersResponse extends BaseResponse {
	 
	public static final Parcelable.Creator<AliPayParametersResponse> CREATOR = new AliPayParametersResponseCreator();
	
	private String sessionid;
	private String partner;			//返回合作商户的PID。
	private String seller;			//返回商户的账号。
	private String privatersa;		//返回商户的RSA私钥。
	private String notifyurl;		//返回通知的URL。
 
	/**
	 * Looks each value up by its local name, and attributes that parseField does not list are
	 * skipped.
	 */
	public AliPayParametersResponse (Attributes attrs) {
		for(int i=0; i<attrs.getLength(); i++) {
			String field = attrs.getLocalName(i);
			parseField(field, attrs.getValue(field));
		}
	} 
	
	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("sessionid".equals(field)) {
			this.sessionid = value;
		} else if("partner".equals(field)){
			this.partner		= value;
		} else if("seller".equals(field)){
			this.seller			= value;
		} else if("privatersa".equals(field)){
			this.privatersa	= value;
		} else if("notifyurl".equals(field)){
			this.notifyurl		= value;
		}
	}
	
	public AliPayParametersResponse(){
	}
	
	/**
	 * This order must match writeToParcel: the base fields, then sessionid, partner, seller,
	 * privatersa and notifyurl.
	 */
	public AliPayParametersResponse(Parcel in) {
		super(in);
		this.sessionid = in.readString();
		this.partner	   = in.readString();
		this.seller        = in.readString();
		this.privatersa	 = in.readString();
		this.notifyurl     = in.readString();
 	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(sessionid);
		dest.writeString(partner);
		dest.writeString(seller);
		dest.writeString(privatersa);
		dest.writeString(notifyurl);
 	}
	
	/**
	 * Returns "" rather than null, so callers can compare the result without a null check, and a
	 * value of "  abc " comes back as "abc".
	 */
	public String getSessionid() {
		return null == sessionid ? "" : sessionid.trim();
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}
	
	public String getPartner() {
		return null == partner ? "" : partner.trim();
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}
	
	public String getSeller(){
		return null ==seller ? "" : seller.trim();
	}
	
	public void setSeller(String seller) {
		this.seller = seller;
	}
	
	public String getPrivatersa() {
		return null == privatersa ? "" : privatersa.trim();
	}

	public void setPrivatersa(String privatersa) {
		this.privatersa = privatersa;
	}
	
	public String getNotifyurl(){
		return null == notifyurl ? "" : notifyurl.trim();
	}

	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}
}
