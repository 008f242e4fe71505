/*
 * Holds a page of Lycj entries along with the values of the "p" and "tc" nodes; the list is set
 * through setLycjs, and all three travel through a Parcel in page, tcValue, list order.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Lycj;

import java.util.List;

public class UserLycjResponse extends BaseResponse {
	
	private String page;
	private String tcValue;
	
	private List<Lycj> lycjs;

	public UserLycjResponse() {
		super();
	}
	
	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		// Exact, case-sensitive matches; other nodes reach only the base parser.
		if("p".equals(nodeName)){
			this.page = value;
		}else if("tc".equals(nodeName)){
			this.tcValue = value;
		}
	}

	public UserLycjResponse(Parcel in) {
		super(in);
		this.page = in.readString();
		this.tcValue = in.readString();
		this.lycjs = in.readArrayList(UserLycjResponse.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.page);
		dest.writeString(this.tcValue);
		dest.writeList(this.lycjs);
	}
	
	public static final Parcelable.Creator<UserLycjResponse> CREATOR = new UserLycjResponseCreator();

	public String getPage() {
		// Both string getters map null to "" and trim, so " 2 " becomes "2"; the list getter
		// returns null when unset.
		return page==null?"":page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getTcValue() {
		return tcValue==null?"":tcValue.trim();
	}

	public void setTcValue(String tcValue) {
		this.tcValue = tcValue;
	}

	public List<Lycj> getLycjs() {
		return lycjs;
	}

	public void setLycjs(List<Lycj> lycjs) {
		this.lycjs = lycjs;
	}

}
