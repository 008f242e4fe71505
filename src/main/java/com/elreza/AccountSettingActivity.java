/*
 * Runs the account and security screen. It reads the cached profile to show the bound phone number
 * and to label the phone row as "bind" or "change". Clicks go to the phone web page, a logout
 * confirmation, the delivery address list, or back. Two inner AsyncTasks share the activity's
 * prefs, dialogs and response fields. LogoutTask calls the logout API on a background thread; on
 * status "0" it clears the cached profile, resets the login flags and broadcasts. UserInfoTask
 * fetches the user record, copies it into prefs, broadcasts, and runs initViews again so the
 * screen shows the new values.
 */
package com.elreza;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.createorder.DeliveryAddressListActivity;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.entity.WoWoUser;
import com.elreza.json.bean.business.GetMyInfoBusiness;
import com.elreza.myaccount.PhoneWebViewActivity;
import com.elreza.response.BaseResponse;
import com.elreza.response.WoWoUserResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.ConfirmDialog;

import api.WowoApi;

/**
 * 账户和安全设置界面
 * 
 */
public class AccountSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private Button logoutButton;
	private LinearLayout bindPhoneLayout;
	private ImageView backButton;
	private Dialog loadingDialog;
	private Dialog logoutDialog;
	private TextView phoneText;
	private TextView bindStatusText;
	/**
	 * Filled first from the cached profile's mobile, then overwritten with the "phone" pref at the
	 * end of initViews.
	 */
	private String phone;
	private boolean hasPayPassword;
	private WowoApi userApi;
	/**
	 * Written by requestUnbind on the background thread and read by handleLogoutResult on the main
	 * thread to show the server text for status "-1".
	 */
	private BaseResponse lastResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setting);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called from onCreate and again by UserInfoTask after it refreshes prefs, so each call
	 * re-reads the cached profile and rebinds the listeners.
	 */
	private void initViews() {
		userApi = WowoApi.getInstance();
		backButton = (ImageView) findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		phoneText = (TextView) findViewById(R.id.phoneText);
		bindStatusText = (TextView) findViewById(R.id.bindStatusText);
		bindPhoneLayout = (LinearLayout) findViewById(R.id.bindPhoneLayout);
		bindPhoneLayout.setOnClickListener(this);
		GetMyInfoBusiness woWoUser = AppUtils.loadObject(this,
				"prefs_json_getmyinfobusiness",
				GetMyInfoBusiness.class);
		if (woWoUser != null) {
			phone = woWoUser.getMobile();
		}
		// "".trim() is just "", so any non-null, non-empty phone shows the number with the
		// "change" label; a null or "" mobile hides the text and shows the "bind" label.
		if (phone != null && !"".trim().equals(phone)) {
			phoneText.setText(phone);
			phoneText.setVisibility(android.view.View.VISIBLE);
			bindStatusText.setText(getString(R.string.changePhoneText));
		} else {
			phoneText.setText("");
			phoneText.setVisibility(android.view.View.GONE);
			bindStatusText.setText(getString(R.string.bindPhoneText));
		}
		// These keys are the ones UserInfoTask.handleUserInfo writes from the server record.
		hasPayPassword = prefs.getBoolean("account_haspaypwd", false);
		phone = prefs.getString("phone", "");
		hasPayPassword = prefs.getBoolean("account_haspaypwd", false);
		
		logoutButton = (Button) findViewById(R.id.logoutButton);
		logoutButton.setOnClickListener(this);
		findViewById(R.id.deliveryAddressLayout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each action branch below needs an active network; without one it only shows the network
		// toast.
		if (R.id.bindPhoneLayout == id) {
			if (NetworkUtils.getActiveNetworkInfo2(this) != null) {
				String url = prefs.getString("bindmobile_url", "");
				// An empty or missing "bindmobile_url" makes the click do nothing.
				if(url != null && !"".equals(url)){
					Intent changeMobileintent = new Intent(this,
							PhoneWebViewActivity.class);
					changeMobileintent
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// For a base B and session S the page is
					// B/ClientPayPassword/ChangePhone.ashx?session=S; a missing session gives an
					// empty parameter.
					changeMobileintent.putExtra(
							"url",
							url
									+ "/ClientPayPassword/ChangePhone.ashx?session="
									+ prefs.getString("sessionid", ""));
					// The mode comes from the label text initViews set: "change" sends state true
					// and page code 105, "bind" sends false and 104.
					if(bindStatusText.getText().equals(getString(R.string.changePhoneText))){
						AppUtils.recordPv(this, "", 105);
						changeMobileintent.putExtra("state", true);
					}else{
						changeMobileintent.putExtra("state", false);
						AppUtils.recordPv(this, "", 104);	
					}
					changeMobileintent.putExtra("from", "accountActivity");
					startActivity(changeMobileintent);
				}
			} else {
				NetworkUtils.showToast(this);
			}
		} else if (R.id.logoutButton == id) {
			if (NetworkUtils.getActiveNetworkInfo2(this) != null) {
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setTitle(getString(R.string.logoutTitle));
				dialog.setMessage(getString(R.string.logoutMessage));
				// With cancel disabled, the user must choose one of the two buttons to leave the
				// dialog.
				dialog.setCancelable(false);
				dialog.setPositiveButtonRes(R.string.okText,
						new OkListener(this, dialog));
				dialog.setNegativeButtonRes(R.string.cancelText,
						new CancelListener(this, dialog));
				dialog.show();
			} else {
				NetworkUtils.showToast(this);
			}
		} else if (R.id.deliveryAddressLayout == id) {
			if (NetworkUtils.getActiveNetworkInfo2(this) != null) {
				Intent intent = new Intent(this,
						DeliveryAddressListActivity.class);
				intent.putExtra("delivery_access", "account");
				startActivity(intent);
			} else {
				NetworkUtils.showToast(this);
			}
		} else if (R.id.backButton == id) {
			// The synthetic event has repeat count 0, so onKeyDown takes its finish branch.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP,
					KeyEvent.KEYCODE_BACK));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press finishes; key repeats from a held key fall through to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * onPreExecute shows the unbind dialog and keeps it in logoutDialog, doInBackground calls
	 * requestUnbind, and onPostExecute hands the status string to handleLogoutResult.
	 */
	class LogoutTask extends AsyncTask<Void, Void, String> {
		final AccountSettingActivity activity = AccountSettingActivity.this;
		private String unbindError;
		private SharedPreferences.Editor editor = prefs.edit();

		@Override
		protected String doInBackground(Void... params) {
			try {
				return requestUnbind(params);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			handleLogoutResult(result);
		}

		protected void handleLogoutResult(String result) {
			if (logoutDialog != null)
				logoutDialog.dismiss();
			// "".trim() is "", so this catches a failed request or an empty ret code.
			if (result == null || "".trim().equals(unbindError)) {
				AppUtils.showToast(AccountSettingActivity.this,
						getString(R.string.defaultErrorText));
				return;
			}
			// Status "0" clears the cached profile, resets the login flags and broadcasts
			// "com.elreza.ncc" before finishing, so listeners see the logged-out state.
			if (result.trim().equals("0")) {
				/**删除本地被缓存了的json数据*/
				AppUtils.saveObject(AccountSettingActivity.this,
						"prefs_json_getmyinfobusiness", null);
				AppConfig.flagS = false;
				AppConfig.flagR = false;
				Intent intent = new Intent("com.elreza.ncc");
				sendBroadcast(intent);
				AppUtils.showToast(
						AccountSettingActivity.this,
						getString(R.string.logoutSuccessText));
				finish();
			} else if (result.trim().equals("-1")) {
				String res = lastResponse.getTxt();
				if (res != null) {
					AppUtils.showToast(AccountSettingActivity.this, res);
				} else {
					AppUtils.showToast(AccountSettingActivity.this,
							getString(R.string.defaultErrorText));
				}
			}
		}

		@Override
		protected void onPreExecute() {
			LoadingDialogBuilder builder = new LoadingDialogBuilder(
					AccountSettingActivity.this,
					getString(R.string.unbindLoadingText));
			logoutDialog = builder.show();
			logoutDialog.setOnKeyListener(new LogoutKeyListener(this));
		}

		/**
		 * Stores the whole response before returning, because the "-1" branch needs its text. A
		 * null ret returns null and takes the error path.
		 */
		protected String requestUnbind(Void... params) throws Exception {
			lastResponse = WowoApi.getInstance().logoutWowo(AccountSettingActivity.this);
			unbindError = lastResponse.getRet();
			return unbindError;
		}
	}

	/**
	 * Fetches the user record and mirrors it into prefs. A loading dialog appears only while
	 * AppConfig.flagS is false; LogoutTask sets that flag false on a successful logout.
	 */
	class UserInfoTask extends AsyncTask<Void, Void, WoWoUserResponse> {
		final AccountSettingActivity activity = AccountSettingActivity.this;
		private String statusCode = "";
		private SharedPreferences.Editor editor = prefs.edit();

		@Override
		protected WoWoUserResponse doInBackground(Void... params) {
			try {
				return fetchUserInfo(params);
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(WoWoUserResponse result) {
			handleUserInfo(result);
		}

		protected WoWoUserResponse fetchUserInfo(Void... params) throws Exception {
			WoWoUserResponse infoResponse = null;
			// The network is checked again on the background thread, so with no active network the
			// result is null and only the dialog is dismissed.
			ConnectivityManager mgr= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ninfo = mgr.getActiveNetworkInfo();
			if(ninfo != null){
				infoResponse = userApi.getWowoUser(AccountSettingActivity.this);
			}
			return infoResponse;
		}

		@Override
		protected void onPreExecute() {
			if (!AppConfig.flagS) {
				LoadingDialogBuilder builder = new LoadingDialogBuilder(
						AccountSettingActivity.this,
						getString(R.string.fetchLoadingText));
				loadingDialog = builder.show();
				loadingDialog.setOnKeyListener(new ResultKeyListener(this));
			}
		}

		/**
		 * A non-null ret of "0" copies the user into prefs and refreshes the views. Another code
		 * toasts the server text and closes the screen. A null result or ret changes nothing.
		 */
		protected void handleUserInfo(WoWoUserResponse result) {
			if (result != null && null != result.getRet()) {
				statusCode = result.getRet();
				if (statusCode.trim().equals("0")) {
					WoWoUser woUser = result.getUser();
					if (woUser != null) {
						String ncc = woUser.getNcc();
						editor.putString("extra_ncc", ncc);
						String rcash = woUser.getRcash();
						editor.putString("prefs_str_rcash", rcash);
						String rcash_total = woUser.getRcashTotal();
						editor.putString("prefs_str_rcash_total", rcash_total);
						editor.putBoolean("cancelokp", woUser.isCancelOk());
						editor.putString("account_state", woUser.getAccountState());

						// Only the string "1" counts as true; any other value, including null, is
						// stored as false.
						editor.putBoolean(
								"account_haspaypwd",
								"1".equals(woUser.getPayPwdFlag()) ? true
										: false);
						editor.putString("usermsg", woUser.getUserMsg());
						editor.putBoolean(
								"quickstate",
								"1".equals(woUser.getQuickState()) ? true : false);
						editor.putString("username", woUser.getUsername());
						editor.putString("email", woUser.getEmail());
						editor.putString("phone", woUser.getPhone());
						// This one commit writes every put queued on the editor above.
						editor.putString("balance", woUser.getBalance()).commit();
						Intent intent = new Intent("com.elreza.ncc");
						sendBroadcast(intent);
					}
					// This runs even when the user object is null, re-reading the views from what
					// is already stored.
					initViews();
				} else {
					String msg = result.getTxt();
					AppUtils.showToast(AccountSettingActivity.this, msg);
					finish();
				}
			}
			// loadingDialog stays null if onPreExecute skipped it because flagS was set and no
			// earlier run had assigned it.
			if(loadingDialog != null){
				loadingDialog.dismiss();
			}
		}
	}
}
