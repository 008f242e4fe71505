/*
 * Runs the account page, with rows for orders, comments, vouchers, favorites, wallet, invites,
 * addresses, messages, help, about, cache and logout, plus details that depend on login. Login
 * state is the weather_login_before flag in the inherited prefs. onResume re-reads that flag and
 * starts GetMyInfoTask when it is set. It then fills the header from the copy cached in
 * preferences and sets whether the logout row is visible. GetMyInfoTask fetches account info off
 * the UI thread and saves its business part under prefs_json_getmyinfobusiness, the key that
 * updateAccountInfo reads.
 */
package com.elreza;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.BaseDao;
import api.WowoApi;

import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.json.bean.business.GetMyInfoBusiness;
import com.elreza.json.response.GetMyInfoResponse;
import com.elreza.myaccount.MyWalletActivity;
import com.elreza.mywowo.MobileBuyOrderListActivity;
import com.elreza.utils.AppUtils;
import com.elreza.utils.StorageHelper;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.ConfirmDialog;

public class AccountActivity extends BaseActivity {

	/**
	 * Request codes matched in onActivityResult; each must stay distinct so that a returning
	 * result opens the right screen.
	 */
	private static final int REQUEST_FAVORITE = 1;

	private static final int REQUEST_ORDERS = 2;

	private static final int REQUEST_COMMENTS = 3;

	private static final int REQUEST_VOUCHERS = 4;

	private static final int REQUEST_WALLET = 5;

	private static final int REQUEST_INVITE = 6;

	/**
	 * Registered in onCreate for the com.elreza.alipayclose action and unregistered in onDestroy;
	 * the two calls must stay paired.
	 */
	private AlipayCloseReceiver alipayCloseReceiver;

	/**
	 * Id of the managed logout progress dialog, created in onCreateDialog and closed by
	 * onLogoutFinished.
	 */
	private static final int DIALOG_LOGOUT_PROGRESS = 3002;

	android.content.Context context;

	private LinearLayout orderLayout, commentLayout, voucherLayout;

	private LinearLayout favoriteLayout;

	private LinearLayout messageLayout;

	private LinearLayout walletLayout;

	private LinearLayout inviteLayout;

	private LinearLayout inviteInfoLayout;

	private LinearLayout settingsLayout;

	private ImageView avatarView;

	private TextView usernameText, loginHintText;

	private ImageView messageBadge;

	private TextView cacheSizeText;

	private TextView ncText;

	private LinearLayout addressLayout;

	Handler handler = new AccountHandler(this);

	/**
	 * Reads the wowoPrefs file, which is separate from the inherited prefs that hold the login
	 * flag and user name.
	 */
	private android.content.SharedPreferences prefs2;

	/**
	 * Cached login flag, rewritten by onResume and updateAccountInfo and read by refreshLayout to
	 * show or hide the logout row.
	 */
	boolean loggedIn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_page);
		context = this;
		prefs2 = this.getBaseContext().getSharedPreferences("wowoPrefs", 0);
		initViews();
		checkSessionTimeout();

		alipayCloseReceiver = new AlipayCloseReceiver((Activity) context);
		IntentFilter myIntentFilter = new IntentFilter(
				"com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, myIntentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When logged in, the fetch runs in the background while updateAccountInfo below shows the
		// cached copy at once. Logged-out users never see the invite or nc rows.
		loggedIn = prefs.getBoolean("weather_login_before", false);
		if (loggedIn) {
			new GetMyInfoTask().execute((Void) null);
		} else {
			inviteInfoLayout.setVisibility(View.GONE);
			this.ncText.setVisibility(View.GONE);
		}

		updateAccountInfo();

		// Runs after updateAccountInfo so that the logout row uses the freshly read login flag.
		refreshLayout();
	}

	private void checkSessionTimeout() {
	}

	void refreshLayout() {
		findViewById(R.id.help_layout).setOnClickListener(new AccountHelpClickListener(this));
		findViewById(R.id.about_layout).setOnClickListener(new AccountAboutClickListener(this));
		findViewById(R.id.clear_cache_layout).setOnClickListener(new AccountClearCacheListener(this));
		View logoutLayout = findViewById(R.id.logout_layout);
		logoutLayout.setOnClickListener(new AccountActionClickListener(this));
		logoutLayout.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
	}

	private void switchServer(String serverUrl) {
		SharedPreferences.Editor editor = prefs2.edit();
		int database_version = prefs2.getInt("database_version", 8);
		editor.clear();
		editor.putInt("database_version", database_version + 1);
		editor.putString("versionid", "");
		BaseDao.release();
		editor.putString("fortest_server_url", serverUrl).commit();
		Intent intent = new Intent(this, LoadingActivity.class);
		startActivity(intent);
	}

	private void initViews() {
		avatarView = ((ImageView) findViewById(R.id.my_avatar));
		avatarView.setOnClickListener(new AccountFinishListener(this));

		orderLayout = (LinearLayout) findViewById(R.id.orders_layout);
		commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
		orderLayout.setOnClickListener(new AccountOrderListClickListener(this));
		commentLayout.setOnClickListener(new AccountCommentListener(this));
		voucherLayout = (LinearLayout) findViewById(R.id.voucher_layout);
		voucherLayout.setOnClickListener(new AccountClickListener(this));

		favoriteLayout = (LinearLayout) findViewById(R.id.favorites_layout);
		favoriteLayout.setOnClickListener(new AccountFavoriteListener(this));

		settingsLayout = (LinearLayout) findViewById(R.id.setup_layout);
		settingsLayout
				.setOnClickListener(new AccountSettingsListener(this));
		inviteInfoLayout = (LinearLayout) findViewById(R.id.invite_info_layout);
		inviteInfoLayout
				.setOnClickListener(new AccountInviteInfoListener(this));

		usernameText = (TextView) findViewById(R.id.username);
		loginHintText = (TextView) findViewById(R.id.loginhint);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		addressLayout.setOnClickListener(new AccountAddressListener(this));
		messageLayout = (LinearLayout) findViewById(R.id.message_layout);
		messageLayout.setOnClickListener(new AccountMessageListener(this));
		messageBadge = (ImageView) findViewById(R.id.msg_badge);
		walletLayout = (LinearLayout) findViewById(R.id.wallet_layout);
		walletLayout.setOnClickListener(new AccountWalletListener(this));
		inviteLayout = (LinearLayout) findViewById(R.id.invite_layout);
		inviteLayout.setOnClickListener(new AccountInviteListener(this));
		cacheSizeText = (TextView) findViewById(R.id.SIZE);
		String cacheSize = StorageHelper.getInstance().getCacheSize(context);
		// A size string starting with '.' or '0' leaves the label with its layout text, so only a
		// size starting with another character is shown.
		if (!cacheSize.startsWith(".") && !cacheSize.startsWith("0"))
			cacheSizeText.setText(cacheSize);

		ncText = (TextView) findViewById(R.id.nc_text);

	}

	final void updateAccountInfo() {

		loggedIn = prefs.getBoolean("weather_login_before", false);
		if (loggedIn) {
			String accountName = prefs.getString("username", "");
			usernameText.setText(accountName);
			loginHintText.setVisibility(View.INVISIBLE);
			// The message badge shows when the stored account_msg_count differs from "0"; a
			// missing count defaults to "0" and hides the badge.
			if (!"0".equals(prefs.getString("account_msg_count", "0")))
				messageBadge.setVisibility(View.VISIBLE);
			else
				messageBadge.setVisibility(View.GONE);
			// 从本地读存储在SharedPreferences里的对象
			GetMyInfoBusiness getMyInfo = AppUtils.loadObject(this,
					"prefs_json_getmyinfobusiness",
					GetMyInfoBusiness.class);
			// If nothing has been cached yet (null), the invite and nc rows stay as they were.
			if (getMyInfo != null) {
				String caninvite = getMyInfo.getCaninvite();
				String nc = getMyInfo.getNcc();
				if ("1".equals(caninvite))
					this.inviteInfoLayout.setVisibility(View.VISIBLE);
				else
					this.inviteInfoLayout.setVisibility(View.GONE);
				// An nc value that is "0", empty or null hides the row; otherwise a value such as
				// "5" is shown as 5 followed by the nc_suffix string.
				if ("0".equals(nc) || TextUtils.isEmpty(nc))
					this.ncText.setVisibility(View.GONE);
				else {
					this.ncText.setVisibility(View.VISIBLE);
					this.ncText.setText(nc +getString(R.string.nc_suffix));
				}
			}

		} else {
			usernameText.setText(R.string.not_logged_in);
			loginHintText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode and data are ignored. The login flag is read again, so a screen opens only if
		// the user is logged in on return; for example, REQUEST_ORDERS with the flag true opens
		// the order list with extra lo set to "376".
		super.onActivityResult(requestCode, resultCode, data);
		boolean loggedIn = prefs.getBoolean("weather_login_before", false);
		if (requestCode == REQUEST_ORDERS) {
			if (loggedIn) {
				Intent myIntent = new Intent(context,
						MobileBuyOrderListActivity.class);
				myIntent.putExtra("lo", "376");
				startActivity(myIntent);
			}
		} else if (requestCode == REQUEST_COMMENTS) {
			if (loggedIn) {
				Intent myIntent = new Intent(context, UserCommentActivity.class);
				myIntent.putExtra("lo", "376");
				startActivity(myIntent);
			}
		} else if (requestCode == REQUEST_FAVORITE) {
			if (loggedIn) {
				Intent myFavoriteIntent = new Intent(context,
						FavoriteActivity.class);
				startActivity(myFavoriteIntent);
			}
		} else if (requestCode == REQUEST_VOUCHERS) {
			if (loggedIn) {
				Intent myVoucherIntent = new Intent(context,
						VouchersActivity.class);
				startActivity(myVoucherIntent);
			}
		} else if (requestCode == REQUEST_WALLET) {
			if (loggedIn) {
				Intent myWalletIntent = new Intent(context, MyWalletActivity.class);
				startActivity(myWalletIntent);
			}	
		} else if (requestCode == REQUEST_INVITE) {
			if (loggedIn) {
				Intent myInviteIntent = new Intent(context, InviteinfoActivity.class);
				startActivity(myInviteIntent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Pairs with registerReceiver in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(alipayCloseReceiver);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_LOGOUT_PROGRESS:
			dialog = new LoadingDialogBuilder(this,
					getString(R.string.processing)).show();
			break;
		}
		return dialog;
	}

	final void showLogoutDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitle(R.string.logout_title);
		String tip = getResources().getString(R.string.confirm_exit_account);
		dialog.setMessage(tip);
		dialog.setPositiveButtonRes(R.string.confirm,
				new LogoutConfirmListener(this, dialog));
		dialog.setNegativeButtonRes(R.string.cancel, new LogoutCancelListener(this,
				dialog));
		dialog.show();
	}

	final void onLogoutFinished() {
		// Assumes the logout progress dialog was shown through showDialog with this id; afterwards
		// the cache label is reset to the empty-cache text.
		dismissDialog(DIALOG_LOGOUT_PROGRESS);
		cacheSizeText.setText(R.string.cache_empty);
	}

	/**
	 * Loads account info on a background thread and hands the outcome to the UI thread, using the
	 * enclosing activity for the connectivity service and preferences.
	 */
	class GetMyInfoTask extends AsyncTask<Void, Void, GetMyInfoResponse> {

		final AccountActivity accountActivity = AccountActivity.this;

		private SharedPreferences.Editor prefsEditor = AccountActivity.this.prefs.edit();

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected GetMyInfoResponse doInBackground(Void... params) {
			// Runs off the UI thread, so the network call does not block the screen.
			return fetchMyInfo(params);

		}

		@Override
		protected void onPostExecute(GetMyInfoResponse result) {
			// onPostExecute already runs on the UI thread, where the refresh is handed to
			// UpdateInfoRunnable.
			onMyInfoLoaded(result);
		}

		protected GetMyInfoResponse fetchMyInfo(Void... params) {
			GetMyInfoResponse response;

			try {
				ConnectivityManager conn = (ConnectivityManager) AccountActivity.this
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = conn.getActiveNetworkInfo();
				// When there is no active network, the task yields null without calling the API.
				if (info == null) {
					return null;
				}

				response = WowoApi.getInstance().getMyInfo(context, null);
				// Only a non-null response overwrites the cached business object that
				// updateAccountInfo reads; a failed call keeps the previous cache.
				if (response != null) {// 保存在SharedPreferences
					AppUtils.saveObject(AccountActivity.this,
							"prefs_json_getmyinfobusiness",
							response.getBusiness());
				}
				return response;
			} catch (Exception eNetwork) {
				return null;
			}
		}

		protected void onMyInfoLoaded(GetMyInfoResponse response) {
			// The response is not passed on; the runnable receives the task instead. runOnUiThread
			// runs it immediately because this is already the UI thread.
			AccountActivity.this.runOnUiThread(new UpdateInfoRunnable(this));

		}

	}

}
