/*
 * Renders the result of a movie detail load: code 2 reports an error and code 1 fills the content
 * area from the loaded movie. Both codes end the pull refresh and hide the loading layout. An
 * error appears as a toast when content is already visible, so a failed refresh keeps the old
 * details; otherwise the full error layout replaces the content.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.elreza.utils.AppUtils;

class MovieDetailHandler extends Handler {

	final MovieDetail detail;

	MovieDetailHandler(MovieDetail a){
		this.detail = a;
	}

	@Override
	public void handleMessage(Message msg) {

		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		switch (msg.what) {

		case 2:
			String errorText = msg.getData().getString("err");
			detail.loadingLayout.setVisibility(View.GONE);
			detail.scrollView.onRefreshComplete();

			if (detail.contentLayout.getVisibility() == View.VISIBLE) {
				AppUtils.showToast(detail, errorText);
			} else {
				detail.errorLayout.setVisibility(View.VISIBLE);
				detail.contentLayout.setVisibility(View.GONE);
				detail.footerLayout.setVisibility(View.GONE);
				detail.errorText.setText(errorText);
			}
			break;

		case 1:
			detail.scrollView.onRefreshComplete();
			detail.loadingLayout.setVisibility(View.GONE);
			detail.errorLayout.setVisibility(View.GONE);
			detail.contentLayout.setVisibility(View.VISIBLE);
			detail.footerLayout.setVisibility(View.VISIBLE);

			// With a null movie the layouts are still switched, but every field keeps its previous
			// text.
			if (detail.movie != null) {
				detail.titleText.setText(detail.movie.getName());
				detail.posterImage.setImageUrl(detail.movie.getImageUrl());

				String score = detail.movie.getScore();

				// An empty score shows a no-score label and leaves the rating bar as it was.
				if (TextUtils.isEmpty(score)) {
					detail.scoreText.setText("暂无评分");
				} else {
					float s = Float.parseFloat(score);

					// The 0–10 score is halved for five stars, so "8.6" gives 4.3. Any value
					// outside that range, for example "12", shows full stars.
					if (s >= 0 && s <= 10) {
						detail.ratingBar.setRating(s / 2);
					} else {
						detail.ratingBar.setRating(5);
					}

					detail.scoreText.setText(score + "分");
				}

				detail.infoText.setText(detail.movie.getReleaseDate() + "上映   " + detail.movie.getRunningTime());

				// Each optional field is hidden when empty; otherwise it is shown as HTML with a
				// grey label in front of the value.
				if (TextUtils.isEmpty(detail.movie.getVideoType())) {
					detail.typeText.setVisibility(View.GONE);
				} else {
					detail.typeText.setVisibility(View.VISIBLE);
					detail.typeText.setText(Html.fromHtml("<font color=\"#a1a3a5\">类型：</font>" +
							detail.movie.getVideoType()));
				}

				if (TextUtils.isEmpty(detail.movie.getLanguage())) {
					detail.languageText.setVisibility(View.GONE);
				} else {
					detail.languageText.setVisibility(View.VISIBLE);
					detail.languageText.setText(Html.fromHtml("<font color=\"#a1a3a5\">语言：</font>" +
							detail.movie.getLanguage()));
				}

				if (TextUtils.isEmpty(detail.movie.getDirector())) {
					detail.directorText.setVisibility(View.GONE);
				} else {
					detail.directorText.setVisibility(View.VISIBLE);
					detail.directorText.setText(Html.fromHtml("<font color=\"#a1a3a5\">导演：</font>" +
							detail.movie.getDirector()));
				}

				if (TextUtils.isEmpty(detail.movie.getMainActors())) {
					detail.actorsText.setVisibility(View.GONE);
				} else {
					detail.actorsText.setVisibility(View.VISIBLE);
					detail.actorsText.setText(Html.fromHtml("<font color=\"#a1a3a5\">主演：</font>" +
							detail.movie.getMainActors()));
				}

				detail.synopsisText.setText(detail.movie.getPlot());

				// Comments are shown only after a non-null movie has been bound.
				detail.checkSessionTimeout();
				detail.showComments();
			}
			break;
		}
	}

}
