/*
 * Click handler that passes the current vendor's tel string to AppUtils.showPhoneNumbers, so the
 * user can pick a cinema number to call; vendor must be set.
 */
package com.elreza.movie;

import android.view.View;

import com.elreza.utils.AppUtils;

/**
 * Opens phone call chooser to contact cinema.
 */
class MovieShowShareListener implements View.OnClickListener {

    final MovieShowActivity activity;

    MovieShowShareListener(MovieShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showPhoneNumbers(activity, activity.vendor.getTel());
    }

}
