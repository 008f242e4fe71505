/*
 * Background task that fetches hot movies into activity.movies and posts message 16, whose handler
 * builds the movie grid. On failure the message gets an err string and movies keeps its previous
 * value. The handler for 16 only looks at movies, not at err.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.response.MoviesResponse;

class MovieListLoader implements Runnable {
    final TuanListActivity activity;

    MovieListLoader(TuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        
        try {
            String sourceTag = (activity.launchSource == -1) ? "" : String.valueOf(activity.launchSource);
            MoviesResponse moviesResponse = WowoApi.getInstance().getHotMovie(activity, sourceTag);
            activity.movies = moviesResponse.getMovies();
        } catch (Exception e) {
            message.getData().putString("err", activity.getString(R.string.hB));
            return;
        } finally {
            message.what = 16;
            activity.handler.sendMessage(message);
        }
    }
}
