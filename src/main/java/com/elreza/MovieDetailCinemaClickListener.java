/*
 * Opens the cinema list for the movie being shown, passing its id, name and location code.
 */
package com.elreza;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 点击影院列表点击行为
 *
 */
class MovieDetailCinemaClickListener implements View.OnClickListener {

	final MovieDetail activity;

	MovieDetailCinemaClickListener(MovieDetail a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		// 跳转到影院列表
		if (!TextUtils.isEmpty(activity.movieId) && activity.movie != null) {
			// Reached only once both the movie id and the loaded movie are present; otherwise the
			// tap does nothing.
			Intent intent = new Intent(activity, CinemaListActivity.class);
			intent.putExtra("movieid", activity.movieId);
			intent.putExtra("moviename", activity.movie.getName());
			// The location code is sent as an int: an empty code becomes 0, and a non-empty one
			// must be numeric for parseInt to succeed.
			intent.putExtra("lo",
							TextUtils.isEmpty(activity.locationCode) ? 0 :
								Integer.parseInt(activity.locationCode));
			activity.startActivity(intent);
		}
	}

}
