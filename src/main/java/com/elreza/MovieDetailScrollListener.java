/*
 * Reloads the movie detail each time the custom scroll view reports that a scroll has ended.
 */
package com.elreza;

import com.elreza.view.MyScroll;

class MovieDetailScrollListener implements MyScroll.ScrollListener {

	final MovieDetail activity;

	MovieDetailScrollListener(MovieDetail a){
		this.activity = a;
	}

	@Override
	public void onScrollEnd() {

		activity.loadDetail();
	}

}
