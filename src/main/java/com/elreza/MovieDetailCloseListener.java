/*
 * Finishes the movie detail screen when its close view is tapped.
 */
package com.elreza;

import android.view.View;

class MovieDetailCloseListener implements View.OnClickListener {

	final MovieDetail activity;

	MovieDetailCloseListener(MovieDetail a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
