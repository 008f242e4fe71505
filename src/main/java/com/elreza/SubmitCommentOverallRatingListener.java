/*
 * Listener for the overall rating bar: a user change marks the form edited and may reveal the star
 * layout, and every change refreshes the rating error view.
 */
package com.elreza;

import android.util.FloatMath;

import com.elreza.view.CRatingBar;

class SubmitCommentOverallRatingListener implements CRatingBar.CRatingBarChangeListener {
    final SubmitCommentForSJMDActivity activity;

    SubmitCommentOverallRatingListener(SubmitCommentForSJMDActivity commentForSJMDActivity) {
        this.activity = commentForSJMDActivity;
    }

    @Override
    public void onRatingChanged(CRatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            this.activity.edited = true;
            // Shown only when the session check passes and the layout is still hidden, so later
            // taps do not show it again.
            if (this.activity.checkSessionTimeout() && !this.activity.isStarLayoutVisible()) {
                this.activity.showStarLayout();
            }
        }
        // The bar's rating is rounded up, so 4.5 stars give level 5.
        this.activity.showRatingHint(this.activity.ratingErrorView, (int) FloatMath.ceil(ratingBar.getRating()));
    }
}
