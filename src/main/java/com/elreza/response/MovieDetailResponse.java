/*
 * Carries one Movie over BaseResponse. parseField only defers to the parent, so the movie is set
 * by its setter or read from a Parcel after the parent's fields, through readValue, which also
 * restores null.
 */
package com.elreza.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.elreza.entity.Movie;

public class MovieDetailResponse extends BaseResponse {

	public static final Parcelable.Creator<MovieDetailResponse> CREATOR = new MovieDetailResponseCreator();
	private Movie movie;

	public MovieDetailResponse() {
	}

	@Override
	public void parseField(String name, String attr) {
		super.parseField(name, attr);
	}

	public MovieDetailResponse(Parcel source) {
		super(source);
		movie = (Movie) source.readValue(MovieDetailResponse.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(movie);
	}

	public Movie getMovie() {
		return movie;
	}

	public void setMovie(Movie movie) {
		this.movie = movie;
	}

}
