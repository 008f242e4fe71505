/*
 * Holds a movie list with its vendor, page, share text and discount flag. parseField fills the
 * page, the share text and the flag, while movies and vendor come from setters or from a Parcel.
 * writeToParcel and the Parcel constructor use the same order: parent data, list, vendor, page,
 * share text, then the flag as an int.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Movie;
import com.elreza.entity.Vendor;

import java.util.List;

public class MoviesResponse extends BaseResponse {

	public static final Parcelable.Creator<MoviesResponse> CREATOR = new MoviesResponseCreator();
	private List<Movie> movies;
	private String page;
	private String shareContent;
	private Vendor vendor;// 影城信息
	private boolean discounted;// 是否有折扣

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
		if ("p".equals(name)) {
			page = attr;
		} else if ("sc".equals(name)) {
			shareContent = attr;
		}else if ("dis".equals(name)) {
			// Only the exact text "1" counts as discounted; "0", "true" or null all give false,
			// e.g. dis="1" gives true.
			discounted="1".equals(attr);
		}
	}

	/**
	 * Reads movies, vendor, page, share content and discount flag, mirroring writeToParcel.
	 */
	public MoviesResponse(Parcel source) {
		super(source);
		movies  = source.readArrayList(MoviesResponse.class.getClassLoader());
		vendor = (Vendor) source.readValue(MoviesResponse.class.getClassLoader());
		page = source.readString();
		shareContent = source.readString();
		// The flag is written as 1 or 0; any nonzero int reads back as true.
		discounted = source.readInt() != 0;
	}

	public MoviesResponse() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(movies);
		dest.writeValue(vendor);
		dest.writeString(page);
		dest.writeString(shareContent);
		dest.writeInt(discounted ? 1 : 0);
	}

	public List<Movie> getMovies() {
		return movies;
	}

	public void setMovies(List<Movie> movies) {
		this.movies = movies;
	}

	public Vendor getVendor() {
		return vendor;
	}

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	public String getPage() {
		// Null becomes "" without trimming; getShareContent does the same.
		return page == null ? "" : page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getShareContent() {
		return shareContent == null ? "" : shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public boolean isDiscounted() {
		return discounted;
	}

	public void setDiscounted(boolean discounted) {
		this.discounted = discounted;
	}

}
