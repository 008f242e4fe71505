/*
 * Fetches the movie detail off the UI thread and posts exactly one message: code 2 with an "err"
 * string, or code 1 after storing the movie.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

import com.elreza.response.MovieDetailResponse;

class MovieDetailLoadTask implements Runnable {

	final MovieDetail activity;

	MovieDetailLoadTask(MovieDetail a){
		this.activity = a;
	}

	@Override
	public void run() {

		Message msg = new Message();

		try {
			MovieDetailResponse resp = WowoApi.getInstance().getMovieDetail(activity, activity.movieId, activity.locationCode);

			// ret "-1" uses the server's text and "" uses the generic text. Any other ret,
			// including null, is treated as success.
			if ("-1".equals(resp.getRet())) {

				msg.getData().putString("err", resp.getTxt());
				msg.what = 2;
				activity.handler.sendMessage(msg);
			} else if ("".equals(resp.getRet())) {

				msg.getData().putString("err", activity.getString(R.string.movie_request_failed));
				msg.what = 2;
				activity.handler.sendMessage(msg);
			} else {
				activity.movie = resp.getMovie();
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}

		} catch (Exception e) {

			// Any exception, including a null response, posts code 2 with the generic failure
			// text.
			msg.getData().putString("err", activity.getString(R.string.movie_request_failed));
			msg.what = 2;
			activity.handler.sendMessage(msg);
		}
	}

}
