/*
 * Shows the about screen with the app version, a call button and a check-for-updates row, and runs
 * the update check. onResume looks up the views and attaches listeners each time the activity
 * comes to the front. checkUpdate first tests for an active network, then shows the managed
 * progress dialog and starts a background thread. showUpdateResult closes that dialog and either
 * stores and announces the new version or reports that none exists.
 */
package com.elreza;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.annotation.SuppressLint;

import com.elreza.response.NewVersionResponse;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.Utils;
import com.elreza.view.ConfirmDialog;

/**
 * About this app
 * 
 * 
 */
@SuppressLint(value = "HandlerLeak")
public class AboutActivity extends BaseActivity {

	private static final String UPDATES_RESPONSE_KEY = "updates_response";
	/**
	 * Id of the managed progress dialog; checkUpdate, showUpdateResult and onCreateDialog must all
	 * use this same value.
	 */
	private static final int DIALOG_PROGRESS = 3001;
	Handler handler = new AboutHandler(this);
	android.content.Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		context = this;

	}

	@Override
	protected void onResume() {
		super.onResume();
		checkSessionTimeout();
	}

	private ImageView backButton;
	private LinearLayout checkUpdateLayout;

	private void checkSessionTimeout() {
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new AboutCloseListener(this));

		TextView versionNameTextView = (TextView) findViewById(R.id.versionName);
		// Any failure while reading the version name is swallowed, so the label keeps its layout
		// text and the screen does not crash.
		try {
			versionNameTextView.setText(getString(R.string.version)
					+ Utils.getInstance().getVersionName(this));
		} catch (Exception e) {
		}

		ImageView callButton = (ImageView) findViewById(R.id.telBtn);

		callButton.setOnClickListener(new AboutCallClickListener(this));

		checkUpdateLayout = (LinearLayout) findViewById(R.id.checkUpdateLayout);
		checkUpdateLayout.setOnClickListener(new AboutClickListener(this));
	}

	com.elreza.view.ConfirmDialog updateDialog;

	final void checkUpdate() {
		ConnectivityManager conn = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// A null active network means no connection, so the user sees a notice and neither the
		// progress dialog nor the thread is started.
		if (info == null) {
			// no network: tell the user
			updateDialog = new com.elreza.view.ConfirmDialog(this);
			updateDialog.setMessageRes(R.string.need_inet_detecting_update);
			updateDialog.setPositiveButtonRes(R.string.confirm, new AboutDismissClickListener(this));
			updateDialog.show();
			return;
		}
		showDialog(DIALOG_PROGRESS);
		new CheckUpdateThread(this).start();
	}

	final void showUpdateResult(NewVersionResponse response) {

		// Expects the progress dialog shown by checkUpdate, because dismissDialog throws
		// IllegalArgumentException for an id never shown through showDialog. A null response only
		// closes that dialog.
		dismissDialog(DIALOG_PROGRESS);
		if (response != null) {
			String updateUrl = response.getUpgradePrompt();
			String updateInfo = response.getDownload();
			// Both texts must be non-empty to count as an update; the download value is stored
			// under newverurl and the prompt text under prompt, and the dialog displays the prompt
			// text.
			if (updateUrl != null && updateUrl.length() > 0 && updateInfo != null
					&& updateInfo.length() > 0) {
				this.getSharedPreferences("wowoPrefs", 0).edit()
						.putString("newverurl", updateInfo).commit();
				this.getSharedPreferences("wowoPrefs", 0).edit()
						.putString("prompt", updateUrl).commit();
				sendBroadcast(new Intent("com.elreza.wowo10005"));
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setTitle(R.string.update);
				dialog.setMessageWithGravity(updateUrl, Gravity.CENTER_VERTICAL | Gravity.LEFT);
				dialog.setPositiveButtonRes(R.string.update_now,
						new ConfirmDialogClickListener(this, dialog));
				dialog.setNegativeButtonRes(R.string.no_need_update, new CancelClickListener(this, dialog));
				dialog.show();
			} else {
				ConfirmDialog dialog = new ConfirmDialog(this,
						2, R.string.no_updates);
				dialog.setMessageRes(R.string.no_updates);
				dialog.show();
			}
		}
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// The managed dialog mechanism builds this once per id and reuses it on later showDialog
		// calls; any other id returns null.
		case DIALOG_PROGRESS:
			dialog = new LoadingDialogBuilder(this,
					getString(R.string.checking_update))
					.show();
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
