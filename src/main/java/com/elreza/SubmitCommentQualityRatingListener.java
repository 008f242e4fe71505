/*
 * Listener for a rating bar that, like the overall one, writes its hint to the rating error view;
 * user changes mark the form edited, and the level is the rating rounded up, so 2.5 gives 3.
 */
package com.elreza;

import android.util.FloatMath;

import com.elreza.view.CRatingBar;

class SubmitCommentQualityRatingListener implements CRatingBar.CRatingBarChangeListener {
    final SubmitCommentForSJMDActivity activity;

    SubmitCommentQualityRatingListener(SubmitCommentForSJMDActivity commentForSJMDActivity) {
        this.activity = commentForSJMDActivity;
    }

    @Override
    public void onRatingChanged(CRatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            this.activity.edited = true;
        }
        this.activity.showRatingHint(this.activity.ratingErrorView, (int) FloatMath.ceil(ratingBar.getRating()));
    }
}
