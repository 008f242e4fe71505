/*
 * Opens the movie comment screen with the movie id and location code.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.movie.MovieCommentActivity;

class MovieDetailCommentClickListener implements View.OnClickListener {

	final MovieDetail activity;

	MovieDetailCommentClickListener(MovieDetail a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, MovieCommentActivity.class);
		intent.putExtra("movieid", activity.movieId);
		// Here the location code is sent as the raw string, while the cinema link parses it to an
		// int.
		intent.putExtra("lo", activity.locationCode);
		activity.startActivity(intent);
	}

}
