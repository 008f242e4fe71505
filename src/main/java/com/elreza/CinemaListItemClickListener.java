/*
 * Handles taps on cinema list rows. It maps the row position to an entry in the activity's
 * vendors2 list and opens that cinema's showtimes.
 */
package com.elreza;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.movie.MovieShowActivity;

class CinemaListItemClickListener implements AdapterView.OnItemClickListener {
    final CinemaListActivity activity;

    CinemaListItemClickListener(CinemaListActivity cinemaListActivity) {
        activity = cinemaListActivity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Taps are ignored while the list is not interactive.
        if (activity.listView.interactive) {
            int headerCount = activity.listView.getHeaderViewsCount();
            // Valid rows start after the headers and stop before the last position. The vendors2
            // index is the position minus the header count, so with 1 header, position 3 opens
            // vendors2.get(2).
            if (position >= headerCount
                    && position < activity.listView.getCount() - 1) {
                // Without an exCode the showtimes open through the handler (what 10). With one,
                // MovieShowActivity opens directly with the excode, vendor, movie id and source.
                if (TextUtils.isEmpty(activity.exCode)) {
                    Message msg = new Message();
                    msg.what = 10;
                    msg.getData().putParcelable("vendor",
                            activity.vendors2.get(position - headerCount));
                    activity.handler.sendMessage(msg);
                } else {
                    Intent intent = new Intent(activity, MovieShowActivity.class);
                    intent.putExtra("excode", activity.exCode);
                    intent.putExtra("vendor",
                            activity.vendors2.get(position - headerCount));
                    intent.putExtra("movie_id", activity.movieId);
                    intent.putExtra("lo", activity.launchSource);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
