/*
 * Wraps a list of SearchLike entries; it adds no parseField handling, so the list is set through
 * setLikes and carried across a Parcel after the base fields.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.SearchLike;

import java.util.List;

public class SearchLikeResponse extends BaseResponse {

	private List<SearchLike> likes;

	public SearchLikeResponse() {
		super();
	}

	public SearchLikeResponse(Parcel in) {
		super(in);
		// Must stay the last read, mirroring writeList as the last write in writeToParcel.
		this.likes = in.readArrayList(SearchLikeResponse.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(this.likes);
	}

	public List<SearchLike> getLikes() {
		return likes;
	}

	public void setLikes(List<SearchLike> likes) {
		this.likes = likes;
	}
	
	public static final Parcelable.Creator<SearchLikeResponse> CREATOR = new SearchLikeResponseCreator();

}
