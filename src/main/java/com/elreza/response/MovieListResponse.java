/*
 * Carries a list of movies on top of the common response fields, and flattens it to and from an
 * Android Parcel so it can pass between components.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.elreza.response.MovieListResponseCreator;

/**
 * <p>
 * Description: 电影列表
 * </p>
 */
public class MovieListResponse extends BaseResponse implements Parcelable {

	private List movies;

	public List getMovies() {
		return movies;
	}

	@Override
	public void parseField(String key, String value) {
		super.parseField(key, value);
	}

	public void setMovies(List movies) {
		this.movies = movies;
	}

	public MovieListResponse() {
	}

	public MovieListResponse(Parcel source) {
		super(source);
		// Reads must follow the order used in writeToParcel: the base fields first, then the list.
		movies = source.readArrayList(MovieListResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(movies);
	}

	/**
	 * Android looks up this field to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new MovieListResponseCreator();

}
