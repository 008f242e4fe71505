/*
 * Shows a progress dialog with a message, an orange-highlighted progress count and two optional
 * buttons. The constructor caches the fixed views, while the buttons are looked up again on each
 * show or hide call.
 */
package com.elreza.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreza.R;

public class LoadingDialog extends Dialog {
	private ProgressBar progressBar;
	private TextView messageView;
	private TextView progressText;

	public LoadingDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(R.layout.loading_dialog);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		messageView = (TextView) findViewById(R.id.message);
		progressText = (TextView) findViewById(R.id.progress_text);

		// Clears the translucent-navigation flag on the dialog window after the content view is
		// set.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}

	private Button rightButton;
	private Button leftButton;

	/**
	 * Looks the button up each time, so it works without any earlier call, and the new listener
	 * replaces any set before.
	 */
	public void showLeftButton(final View.OnClickListener listener) {
		leftButton = (Button)findViewById(R.id.left_button);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(listener);
	}

	public void showRightButton(final View.OnClickListener listener) {
		rightButton = (Button)findViewById(R.id.right_button);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(listener);
	}

	public void hideLeftButton() {
		leftButton = (Button)findViewById(R.id.left_button);
		leftButton.setVisibility(View.GONE);
	}

	public void hideRightButton() {
		rightButton = (Button)findViewById(R.id.right_button);
		rightButton.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the dialog, and the key still goes on to the default Dialog handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setMessage(String message) {
		this.messageView.setText(message);
	}

	public void setProgressText(String p, String m) {
		// Wraps p in orange font markup before the slash, so p 3 and m 10 show as 3/10 with the 3
		// in orange.
		this.progressText.setText(Html.fromHtml("<font color=\"#ff7800\">" + p + "</font>/" + m));
	}
}
