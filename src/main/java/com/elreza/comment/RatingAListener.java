package com.elreza.comment;

import android.util.FloatMath;

import com.elreza.view.CRatingBar;

/**
 * 一维评分变化: 用户改动时记下页面有变化, 并显示所选星级的说明
 */
class RatingAListener implements CRatingBar.CRatingBarChangeListener {
	final SubmitCommentActivity activity;

	RatingAListener(SubmitCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(CRatingBar ratingBar, float rating, boolean fromTouch) {
		if (fromTouch) {
			SubmitCommentActivity.setHasChanges(activity, true);
		}
		SubmitCommentActivity.applyScoreDesc(activity, SubmitCommentActivity.getScoreHintA(activity),
				(int) FloatMath.ceil(rating));
	}
}
