/*
 * Lets the user report a wrong address or phone number for the vendor whose id arrives in the
 * "vendorid" extra. Each checkbox expands or collapses its input panel with an animation. The
 * submit button stays enabled while at least one box is checked. On submit, a RequestParams is
 * filled with the error type, the vendor id and the entered text. A loading dialog is built, and a
 * VendorInfoErrorSubmitTask runs on a new thread with a fresh Message. handler is bound to this
 * activity and is created with the activity, and the constants name message codes.
 */
package com.elreza;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.elreza.entity.RequestParams;
import com.elreza.response.BaseResponse;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;

public class VendorInfoErroActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private static final int MSG_SUBMIT_SUCCESS = 100001;
	private static final int MSG_SUBMIT_FAILURE = 100002;
	private static final int MSG_DISMISS_DIALOG = 100003;

	LinearLayout addressPanel, phonePanel;
	EditText addressEdit, phoneEdit;
	CheckBox addressCheckBox, phoneCheckBox;
	Button submitButton;

	RequestParams errorReport;
	/**
	 * Sent as the first text of every report.
	 */
	String errorType = "3";
	ImageButton backButton;

	Dialog progressDialog;
	Animation showAddressAnim, hideAddressAnim, showPhoneAnim, hidePhoneAnim;
	String vendorId;

	BaseResponse response;

	Handler handler = new VendorInfoErrorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vendorInfoError);
		vendorId = getIntent().getStringExtra("vendorid");
		// Binds the views, so it must run after setContentView.
		checkSessionTimeout();

	}

	private void checkSessionTimeout() {
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);
		addressPanel = (LinearLayout) findViewById(R.id.addressPanel);
		phonePanel = (LinearLayout) findViewById(R.id.phonePanel);
		addressCheckBox = (CheckBox) findViewById(R.id.addressCheckBox);
		addressCheckBox.setOnCheckedChangeListener(this);
		phoneCheckBox = (CheckBox) findViewById(R.id.phoneCheckBox);
		phoneCheckBox.setOnCheckedChangeListener(this);

		// Each panel has its own show and hide animation objects and listeners, so the two panels
		// can animate at the same time.
		showAddressAnim = AnimationUtils.loadAnimation(this,
				R.anim.expandAnim);
		hideAddressAnim = AnimationUtils.loadAnimation(this,
				R.anim.collapseAnim);
		showPhoneAnim = AnimationUtils.loadAnimation(this,
				R.anim.expandAnim);
		hidePhoneAnim = AnimationUtils.loadAnimation(this,
				R.anim.collapseAnim);

		hideAddressAnim.setAnimationListener(new AddressPanelHideListener(this));
		hidePhoneAnim.setAnimationListener(new PhonePanelHideListener(this));
		showAddressAnim.setAnimationListener(new AddressPanelShowListener(this));
		showPhoneAnim.setAnimationListener(new PhonePanelShowListener(this));

		addressEdit = (EditText) findViewById(R.id.addressEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);

	}

	@Override
	public void onClick(View v) {
		if (R.id.backButton == v.getId()) {
			finish();
		} else if (R.id.submitButton == v.getId()
				&& (addressCheckBox.isChecked() || phoneCheckBox.isChecked())) {
			errorReport = new RequestParams();
			errorReport.setFirstText(this.errorType);
			String address = addressEdit.getText().toString();
			String phone = phoneEdit.getText().toString();
			// Each non-empty field is appended after a fixed label with no separator, whether or
			// not its box is checked. With both fields filled, the phone label follows the address
			// directly. With both empty, the text is "".
			StringBuilder sb = new StringBuilder();
			if (!TextUtils.isEmpty(address)) {
				sb.append("地址：").append(address);
			}
			if (!TextUtils.isEmpty(phone)) {
				sb.append("电话：").append(phone);
			}
			errorReport.setThirdText(sb.toString());
			errorReport.setSecondText(vendorId);
			submitError(errorReport);
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The submit button ends up enabled exactly when at least one box is checked. The keyboard
		// is hidden when the last checked box is cleared.
		if (R.id.addressCheckBox == buttonView.getId()) {
			if (isChecked) {
				addressPanel.startAnimation(showAddressAnim);
				submitButton.setEnabled(true);
			} else {
				addressPanel.startAnimation(hideAddressAnim);
				if (!phoneCheckBox.isChecked()) {
					submitButton.setEnabled(false);
					AppUtils.hideKeyboard(this, addressEdit);
				} else {
					submitButton.setEnabled(true);
				}
			}
		} else if (R.id.phoneCheckBox == buttonView.getId()) {
			if (isChecked) {
				phonePanel.startAnimation(showPhoneAnim);
				submitButton.setEnabled(true);
			} else {
				phonePanel.startAnimation(hidePhoneAnim);
				if (!addressCheckBox.isChecked()) {
					submitButton.setEnabled(false);
					AppUtils.hideKeyboard(this, phoneEdit);
				} else {
					submitButton.setEnabled(true);
				}

			}
		}

	}

	private void submitError(RequestParams errorReport) {
		this.showProgressDialog();
		// A new Message object is handed to the task for each submission.
		Message msg = new Message();
		new Thread(new VendorInfoErrorSubmitTask(this, errorReport, msg))
				.start();
	}

	private void showProgressDialog() {
		// A new dialog with its key listener is built only when none exists or the current one is
		// not showing.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new LoadingDialogBuilder(this,
					getString(R.string.loadingMessage)).create();
			progressDialog.setOnKeyListener(new DialogKeyDismissListener(this));
		}
	}

}
