/*
 * Handles clicks on the back button and on the four tabs, each of which also has an Alt
 * counterpart. A click on a tab or its counterpart goes to switchTab with that tab's number.
 */
package com.elreza;

import android.view.KeyEvent;
import android.view.View;

/**
 * Click listener for the back button and the comment tab bar.
 *
 */
class CommentTabClickListener implements View.OnClickListener {

	final GoodsCommentListActivity activity;

	CommentTabClickListener(GoodsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// ignore clicks that follow the previous one within 200 ms
		if (Math.abs(System.currentTimeMillis() - activity.lastClickTime) <= 200) {
			return;
		} else {
			activity.lastClickTime = System.currentTimeMillis();
		}

		// Back is sent as a back key event through onKeyDown, so it takes the same path as the
		// hardware key.
		if (v == activity.backButton) {

			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
					KeyEvent.KEYCODE_BACK));
		} else if ((v == activity.tab1) || (v == activity.tab1Alt)) {

			// The selected state is read only from the primary tab, so a click on an already
			// selected tab or on its Alt counterpart does nothing.
			if (!activity.tab1.isSelected()) {
				activity.switchTab(1);
			}
		} else if ((v == activity.tab2) || (v == activity.tab2Alt)) {

			if (!activity.tab2.isSelected()) {
				activity.switchTab(2);
			}
		} else if ((v == activity.tab3) || (v == activity.tab3Alt)) {

			if (!activity.tab3.isSelected()) {
				activity.switchTab(3);
			}
		} else if ((v == activity.tab4) || (v == activity.tab4Alt)) {

			if (!activity.tab4.isSelected()) {
				activity.switchTab(4);
			}
		}
	}
}
