/*
 * Opens the URL given at construction in InerBrowserActivity, passing it under "url" and a title
 * string resource under "title".
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

/**
 * Click listener that opens a link in the internal browser.
 *
 */
class WebLinkClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;
	final String url;

	WebLinkClickListener(GroupbuyDetailActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity, InerBrowserActivity.class);
		i.putExtra("url", url);
		i.putExtra("title", activity.getString(R.string.f));
		activity.startActivity(i);
	}
}
