/*
 * Dialog button handler that drops the unpaid order and moves on. It stores the order id on the
 * activity, starts a CancelOrderTask, closes the dialog and opens seat selection.
 */
package com.elreza.movie;

import android.view.View;

import com.elreza.response.NotPayMovieOrderResponse;

/**
 * Cancels the pending order and continues to seat selection.
 */
class MovieShowPayListener implements View.OnClickListener {

    final MovieShowActivity activity;
    final NotPayMovieOrderResponse response;

    MovieShowPayListener(MovieShowActivity activity, NotPayMovieOrderResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        activity.cancelOrderId = response.getOrderId();
        // Seat selection is opened as soon as execute returns; this handler does not wait for the
        // cancel result.
        activity.new CancelOrderTask().execute((Void) null);
        activity.orderDialog.dismiss();
        activity.openSeatSelection();
    }

}
