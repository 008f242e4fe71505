/*
 * On click it creates a Tencent instance on the dialog and shares the dialog's title, description
 * and a link tagged 9992 to Qzone with an empty image list. It hands the result to a
 * QzoneShareListener and dismisses the dialog.
 */
package com.elreza.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;

class QzoneShareClickListener implements View.OnClickListener {

	final ShareDialog dialog;

	QzoneShareClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Bundle localBundle = new Bundle();
		String appName = "YOUR_QQ_APP_ID";
		dialog.tencent = Tencent.createInstance(appName, dialog.context);

		localBundle.putString("title", dialog.shareInfo.getTitle());
		localBundle.putString("summary", dialog.shareInfo.getDescription());
		localBundle.putString("targetUrl", dialog.shareUrl + "9992" + "&type=1");
		ArrayList<String> imgList = new ArrayList<String>();
		localBundle.putStringArrayList("imageUrl", imgList);
		// The dialog's context must be an Activity, or this cast fails.
		dialog.tencent.shareToQzone((Activity) dialog.context, localBundle, new QzoneShareListener(this));

		dialog.dismiss();
	}
}
