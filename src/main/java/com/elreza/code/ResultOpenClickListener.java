package com.elreza.code;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the scanned link: 2003 in the embedded web screen, 2002 in the browser.
 */
final class ResultOpenClickListener implements View.OnClickListener {

	private final ResultActivity activity;

	ResultOpenClickListener(ResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.type == 2003) {
			activity.openEmbedPage();
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.content));
			activity.startActivity(intent);
			activity.finish();
		} catch (ActivityNotFoundException e) {
			activity.openEmbedPage();
		}
	}

}
