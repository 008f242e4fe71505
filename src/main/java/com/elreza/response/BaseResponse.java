/*
 * Shared base for server reply objects, holding the status fields every reply carries and defining
 * the two ways to fill them. parseAttributes feeds each XML attribute to parseField, which
 * subclasses override to claim their own keys after calling this version. The Parcel constructor
 * and writeToParcel copy the same six strings, so subclasses can append their own fields after
 * them.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xml.sax.Attributes;

/**
 * 返回结果的基础字段
 */
public class BaseResponse implements Parcelable {

	public static final Parcelable.Creator<BaseResponse> CREATOR = new BaseResponseCreator();
	protected String cmd; 		//返回命令号
	protected String ret; 		//返回值
	protected String rcode;
	protected String txt; 		//返回值的文本描述
	
	protected String score; 	//额外赠送的积分数
	protected String stitle; 	//额外赠送的积分说明信息

	/**
	 * Overridable hook. Keys it does not know fall through without effect and leave the field as
	 * it was.
	 */
	public void parseField(String field, String value) {
		if ("cmd".equals(field)) {
			this.cmd = value;
		}else if ("ret".equals(field)){
			this.ret = value;
		}else  if ("txt".equals(field)){
			this.txt = value;
		}else if ("score".equals(field)){
			this.score = value;
		}else  if ("stitle".equals(field)){
			this.stitle = value;
		}else  if ("rcode".equals(field)){
			this.rcode = value;
		}
	}

	/**
	 * parseAttributes dispatches to the subclass's parseField before the subclass constructor body
	 * runs, so subclass fields set there must not have initializers.
	 */
	public BaseResponse(Attributes attrs) {
		this.parseAttributes(attrs);
	}
	
	public BaseResponse(){
	}

	/**
	 * Walks the attributes by index and passes each local name with its value. For attributes a
	 * then b, this calls parseField for a and then for b, and zero attributes leave every field
	 * null.
	 */
	public void parseAttributes(Attributes attrs) {
		for(int i=0; i<attrs.getLength(); i++) {
			String field = attrs.getLocalName(i);
			parseField(field, attrs.getValue(field));
		}
	}

	/**
	 * The order is cmd, ret, txt, score, stitle, rcode. Every subclass reads its own fields after these,
	 * so this order fixes theirs too.
	 */
	public BaseResponse(Parcel in) {
		this.cmd = in.readString();
		this.ret = in.readString();
		this.txt = in.readString();
		this.score = in.readString();
		this.stitle = in.readString();
		this.rcode = in.readString();
	}

	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cmd);
		dest.writeString(ret);
		dest.writeString(txt);
		dest.writeString(score);
		dest.writeString(stitle);
		dest.writeString(rcode);
	}

	public String getCmd() {
		return null == cmd ?  "" : cmd.trim();
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getRet() {
		return null == ret ? "" : ret.trim();
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getTxt() {
		return null == txt ? "" : txt.trim();
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	/**
	 * Unlike the other getters, a missing score reads as "0" rather than "".
	 */
	public String getScore() {
		return null == score ? "0" : score.trim();
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getStitle() {
		return null == stitle ? "" : stitle.trim();
	}

	public void setStitle(String stitle) {
		this.stitle = stitle;
	}

	/**
	 * Returns the raw value, which may be null and is not trimmed.
	 */
	public String getRcode() {
		return rcode;
	}

}
