package com.elreza;

import android.graphics.Color;
import android.view.View;

import com.elreza.view.MyHomeScroll;

/**
 * Home页滚动监听程序，根据滚动位置切换顶部背景和可见性
 */
class HomeScrollCallback implements MyHomeScroll.ScrollCallback {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    HomeScrollCallback(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onScrolled(MyHomeScroll scroll, int horizontalScrollOffset,
	    int verticalScrollOffset, int oldHorizontalOffset, int oldVerticalOffset) {
	// Only acts when the activity has ads. Past 10 px of vertical scroll the container gets a
	// solid color; at 10 or less it returns to the drawable.
	if (activity.hasAds) {
	    if (verticalScrollOffset > 10) {
		activity.adContainer.setBackgroundColor(Color.parseColor("#ff7316"));
	    } else {
		activity.adContainer.setBackgroundResource(R.drawable.top_bar_background);
	    }
	}
    }

    @Override
    public void onPullOffset(int offset) {
	if (activity.hasAds) {
	    // Any nonzero pull offset hides the container but keeps its layout space; only offset zero
	    // shows it again.
	    if (offset != 0) {
		activity.adContainer.setVisibility(View.INVISIBLE);
	    } else {
		activity.adContainer.setVisibility(View.VISIBLE);
	    }
	}
    }
}
