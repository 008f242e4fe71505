/*
 * Reply to a login password change, carrying the phone, the email and the password hash read from
 * the md5 key. The Attributes constructor loops over the attributes itself after the implicit
 * no-argument base constructor and sends each one to parseField. This lets the base class take its
 * own keys first, and the getters give "" for null and trim.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 修改用户登录密码Response
 * 
 */
public  class ChangePWDResponse extends BaseResponse{

	public static final Parcelable.Creator<ChangePWDResponse> CREATOR = new ChangePWDResponseCreator();
	
	private String phone;								//登录的手机号码
	private String passwordMd5;					//MD5后的登录密码
	private String email;								//邮箱地址
	
	/**
	 * An empty attribute list leaves every field null, which the getters report as "".
	 */
	public ChangePWDResponse(Attributes attrs) {
		for(int i=0; i<attrs.getLength(); i++) {
			String field = attrs.getLocalName(i);
			parseField(field, attrs.getValue(field));
		}
	}
	
	public ChangePWDResponse(){
	}
	
	@Override
	public void parseField(String field, String value) {
		super.parseField(field, value);
		if ("phone".equals(field)) {
			this.phone = value;
		}else if ("md5".equals(field)){
			this.passwordMd5 = value;
		}else if ("email".equals(field)){
			this.email = value;
		}
	}

	/**
	 * This order is the base fields, then phone, passwordMd5 and email, the same as writeToParcel.
	 */
	public ChangePWDResponse(Parcel in) {
		super(in);
		this.phone = in.readString();
		this.passwordMd5 = in.readString();
		this.email = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(phone);
		dest.writeString(passwordMd5);
		dest.writeString(email);
	}
	
	public String getPhone() {
		return null == phone ? "" : phone.trim();
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPasswordMd5(){
		return null == passwordMd5 ? "" : passwordMd5.trim();
	}
	
	public void setPasswordMd5(String passwordMd5) {
		this.passwordMd5 = passwordMd5;
	}
	
	public String getEmail(){
		return null ==email ? "" : email.trim();
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
}
