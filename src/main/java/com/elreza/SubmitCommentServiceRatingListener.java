/*
 * Listener for the shop rating bar: a user change marks the form edited, and each change shows the
 * hint on the shop label at the rating rounded up, so 0.5 shows as 1.
 */
package com.elreza;

import android.util.FloatMath;

import com.elreza.view.CRatingBar;

class SubmitCommentServiceRatingListener implements CRatingBar.CRatingBarChangeListener {
    final SubmitCommentForSJMDActivity activity;

    SubmitCommentServiceRatingListener(SubmitCommentForSJMDActivity commentForSJMDActivity) {
        this.activity = commentForSJMDActivity;
    }

    @Override
    public void onRatingChanged(CRatingBar ratingBar, float rating, boolean fromUser) {
        if (fromUser) {
            this.activity.edited = true;
        }
        this.activity.showRatingHint(this.activity.shopRatingLabel, (int) FloatMath.ceil(ratingBar.getRating()));
    }
}
