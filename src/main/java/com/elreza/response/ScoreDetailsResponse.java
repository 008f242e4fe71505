/*
 * Holds one page of ScoreDetail entries and the page value from the "p" node; the list is assigned
 * only through setDetails or restored from a Parcel, where page is read before the list to match
 * writeToParcel.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.ScoreDetail;

import java.util.List;

import org.xml.sax.Attributes;

public class ScoreDetailsResponse extends BaseResponse {

	private String page;
	
	private List<ScoreDetail> details;

	public ScoreDetailsResponse() {
		super();
	}

	public ScoreDetailsResponse(Attributes attrs) {
		super(attrs);
	}
	
	@Override
	public void parseField(String nodeName, String value){
		super.parseField(nodeName, value);
		if("p".equals(nodeName)){
			this.page = value;
		}
	}

	public ScoreDetailsResponse(Parcel in) {
		super(in);
		this.page = in.readString();
		// Elements are rebuilt with this class's loader; a list written as null reads back as
		// null.
		this.details = in.readArrayList(ScoreDetailsResponse.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.page);
		dest.writeList(this.details);
	}

	public String getPage() {
		// A null page reads as empty; otherwise the value is trimmed.
		return page==null?"":page.trim();
	}

	public void setPage(String page) {
		this.page = page;
	}

	public static final Parcelable.Creator<ScoreDetailsResponse> CREATOR = new ScoreDetailsResponseCreator();

	public List<ScoreDetail> getDetails() {
		return details;
	}

	public void setDetails(List<ScoreDetail> details) {
		this.details = details;
	}

}
