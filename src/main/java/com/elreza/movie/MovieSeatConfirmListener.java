/*
 * Click handler for confirming seats. If the seat map reports at least one cell and the activity
 * accepts them, it packs the show details and the seats into an intent and starts the cinema order
 * screen.
 */
package com.elreza.movie;

import android.content.Intent;
import android.view.View;

import com.elreza.createorder.CinemaOrderActivity;
import com.elreza.entity.HallSeat;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirms the selected seats and jumps to the order flow.
 */
class MovieSeatConfirmListener implements View.OnClickListener {

    final MovieSeatActivity activity;

    MovieSeatConfirmListener(MovieSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<Cell> cells = activity.seatMap.getCells();
        int count = cells.size();
        // An empty cell list skips validation and does nothing.
        if (count > 0 && activity.validateSeats(cells)) {
            Intent intent = new Intent(activity, CinemaOrderActivity.class);
            intent.putExtra("lo", activity.location);
            intent.putExtra("vendor", activity.vendor);
            intent.putExtra("movie", activity.movie);
            intent.putExtra("movieshowtime", activity.showtime);
            // The ticket type extra is the showtime's partner id, so showtime must be set before
            // this runs.
            intent.putExtra("tickettype", activity.showtime.getPartnerId());
            intent.putExtra("mobile", activity.orderInfo);
            ArrayList<HallSeat> list = new ArrayList<HallSeat>();
            // Each cell's tag is the HallSeat that SeatAdapter attached when it built the seat
            // grid; the list keeps the order of getCells.
            for (int i = 0; i < count; i++) {
                list.add((HallSeat) cells.get(i).getTag());
            }
            intent.putExtra("seats", list);
            activity.startActivity(intent);
        }
    }

}
