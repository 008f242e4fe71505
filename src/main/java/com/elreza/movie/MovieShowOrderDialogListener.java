/*
 * Dialog button handler, built around one unpaid order response, that hands the response to the
 * activity's payment flow and then dismisses the order dialog.
 */
package com.elreza.movie;

import android.view.View;

import com.elreza.response.NotPayMovieOrderResponse;

/**
 * Opens payment for the unpaid order and closes the dialog.
 */
class MovieShowOrderDialogListener implements View.OnClickListener {

    final MovieShowActivity activity;
    final NotPayMovieOrderResponse response;

    MovieShowOrderDialogListener(MovieShowActivity activity,
            NotPayMovieOrderResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        // Payment is opened before the dialog is dismissed, using the response captured at
        // construction.
        activity.openCinemaPay(response);
        activity.orderDialog.dismiss();
    }

}
