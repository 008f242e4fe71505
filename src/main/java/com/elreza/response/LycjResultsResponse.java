/*
 * Wraps a list of LycjResult over RcodeResponse. With no parseField override, the list arrives
 * through setResults or from a Parcel, where it follows the parent's data and is read back in the
 * same order.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.LycjResult;

import java.util.List;

public class LycjResultsResponse extends RcodeResponse {

	public static final Parcelable.Creator<LycjResultsResponse> CREATOR = new LycjResultsResponseCreator();
	private List<LycjResult> results;

	public LycjResultsResponse() {
	}

	public LycjResultsResponse(Parcel source) {
		super(source);
		// A list written as null reads back as null.
		results = source.readArrayList(LycjResultsResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(results);
	}

	public List<LycjResult> getResults() {
		return results;
	}

	public void setResults(List<LycjResult> results) {
		this.results = results;
	}
	
}
