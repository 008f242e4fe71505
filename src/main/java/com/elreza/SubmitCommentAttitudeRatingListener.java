/*
 * Listener for the service rating bar: a user change marks the form edited, and every change, user
 * or not, updates the service hint.
 */
package com.elreza;

import android.util.FloatMath;

import com.elreza.view.CRatingBar;

class SubmitCommentAttitudeRatingListener implements CRatingBar.CRatingBarChangeListener {
    final SubmitCommentForSJMDActivity activity;

    SubmitCommentAttitudeRatingListener(SubmitCommentForSJMDActivity commentForSJMDActivity) {
        this.activity = commentForSJMDActivity;
    }

    @Override
    public void onRatingChanged(CRatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            this.activity.edited = true;
        }
        // Reads the bar's own rating and rounds it up, so 3.5 stars give hint level 4.
        this.activity.showRatingHint(this.activity.serviceRatingLabel, (int) FloatMath.ceil(ratingBar.getRating()));
    }
}
