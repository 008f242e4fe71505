/*
 * Lets the user enter a voucher code and bind it. bindVoucher shows a loading dialog and then
 * starts VoucherBinder on a separate thread, while one shared click listener serves the back
 * button, the submit button and the hint text.
 */
package com.elreza;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elreza.utils.LoadingDialogBuilder;

public class VouchersBindActivity extends BaseActivity {

	ImageButton backButton;
	EditText voucherInput;
	Button submitButton;
	TextView bindHintView;
	long lastClickTime = 0;
	Dialog loadingDialog;
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_FAILURE = 2;
	Handler handler = new VoucherBindHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vouchers_bind);
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(clickListener);
		submitButton = (Button) findViewById(R.id.right_button);
		submitButton.setOnClickListener(clickListener);
		bindHintView = (TextView) findViewById(R.id.bind_hint);
		bindHintView.setOnClickListener(clickListener);
		voucherInput = (EditText) findViewById(R.id.voucher_input);


	}
	
	/**
	 * Initialized with the object, before onCreate runs, so the three views can all share this one
	 * listener.
	 */
	private View.OnClickListener clickListener = new VoucherBindClickListener(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void checkSessionTimeout() {
		// Reuses a dialog that is still showing instead of opening a second one.
		if (loadingDialog == null || !loadingDialog.isShowing()) {
			loadingDialog = new LoadingDialogBuilder(this, getString(R.string.loading)).show();
			loadingDialog.setOnKeyListener(new VoucherBindDialogKeyListener(this));
		}
	}
	
	final void bindVoucher() {
		// The dialog is shown first, on the calling thread, and only then is the worker thread
		// started.
		checkSessionTimeout();
		Thread loader = new Thread(new VoucherBinder(this));
		loader.start();
	}
}
