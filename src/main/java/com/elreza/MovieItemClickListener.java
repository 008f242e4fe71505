/*
 * Opens MovieDetail for the tapped grid item, passing the Movie at the same position in
 * activity.movies and an "lo" extra of "355". Because the position is used directly, the adapter
 * rows must match movies one to one.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Movie;

class MovieItemClickListener implements AdapterView.OnItemClickListener {
    final TuanListActivity activity;

    MovieItemClickListener(TuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Movie selectedMovie = (Movie) activity.movies.get(position);
        Intent intent = new Intent(activity, MovieDetail.class);
        intent.putExtra("movie", selectedMovie);
        intent.putExtra("lo", String.valueOf(355));
        activity.startActivity(intent);
    }
}
