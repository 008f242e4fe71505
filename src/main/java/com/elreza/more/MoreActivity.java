/*
 * Settings-style screen that shows the current city, cache size and version with hint dots, and
 * wires each row to a click listener. onCreate must call initViews first because it also loads the
 * shared preferences that later steps and onResume read. Update checks run on a worker thread
 * behind a loading dialog. showNewVersionDialog stores the download link and prompt in
 * preferences, then broadcasts the action this activity's own receiver listens for. onResume
 * recomputes the cache size, city name and hint dots each time the screen comes back.
 */
package com.elreza.more;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.AboutActivity;
import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.CustomerListView;
import com.elreza.response.NewVersionResponse;

import com.elreza.utils.StorageHelper;
import com.elreza.utils.LoadingDialog;
import com.elreza.utils.AppUtils;
import com.elreza.view.SetPasswordDialog;
import api.BaseDao;

/**
 * 类型: 更多<br>
 * 
 */
public class MoreActivity extends BaseActivity {

	private SharedPreferences prefs;

	private TextView cityNameView;
	private TextView cacheInfoView;
	private TextView msgNewView;
	private TextView versionNewView;
	private LinearLayout cityLayout;
	private LinearLayout messageLayout;
	private LinearLayout recommendLayout;
	private LinearLayout aboutLayout;
	private LinearLayout checkUpdatesLayout;
	private LinearLayout clearCacheLayout;
	private LinearLayout indemnificationLayout;
	private LinearLayout imgHideLayout;
	private LinearLayout msgToggleLayout;
	private LinearLayout scoreLayout;
	private TextView versionTextView;
	SetPasswordDialog networkDialog;
	ImageView imgHideCheck;
	ImageView msgCheck;

	boolean imgHidden;
	boolean msgOpen;

	Context context = this;
	Handler updateHandler;

	// 接收新版本消息
	private BroadcastReceiver receiver = new NewVersionReceiver(this);

	/**
	 * The message dot shows when the message table has unread rows (isread equal to "0") or the
	 * hasnewmsg flag is set. The version dot shows whenever a download URL has been saved, and the
	 * update row text then changes too. INVISIBLE keeps each dot's space in the layout.
	 */
	void refreshHints() {
		boolean hasNew = false;
		int count = 0;
		count = BaseDao.MessageDao
				.getInstance()
				.countWhere(new String[] { "isread" },
						new String[] { "0" });

		if (count > 0 || prefs.getBoolean("hasnewmsg", false)) {
			msgNewView.setVisibility(View.VISIBLE);
		} else {
			msgNewView.setVisibility(View.INVISIBLE);
		}

		// An empty or missing newverurl means no known update, and showNewVersionDialog is what
		// writes this key.
		hasNew = !prefs.getString("newverurl", "").equals("");
		if (hasNew) {
			versionNewView.setVisibility(View.VISIBLE);
			versionTextView.setText(getString(R.string.txt_hasnew));
		} else {
			versionNewView.setVisibility(View.INVISIBLE);
		}

	}

	private void bindOpenActivity(View view, final Class activity) {

		view.setOnClickListener(new OpenActivityClickListener(this, activity));

	}

	/**
	 * These ids are passed to showDialog and dismissDialog, and onCreateDialog builds a loading
	 * dialog with a different message for each.
	 */
	static final int DIALOG_LOADING = 3001;
	static final int DIALOG_LOADING_CACHE = 3002;

	private void initViews() {
		cityLayout = (LinearLayout) findViewById(R.id.selectcitylayout);
		messageLayout = (LinearLayout) findViewById(R.id.messagelayout);
		recommendLayout = (LinearLayout) findViewById(R.id.recommendlayout);
		aboutLayout = (LinearLayout) findViewById(R.id.aboutlayout);
		cityNameView = (TextView) findViewById(R.id.cityname);
		msgNewView = (TextView) findViewById(R.id.msg_has_new);
		imgHideLayout = (LinearLayout) findViewById(R.id.imgHide);
		msgToggleLayout = (LinearLayout) findViewById(R.id.msg_close_open);
		imgHideCheck = (ImageView) findViewById(R.id.img_hidecheck);
		msgCheck = (ImageView) findViewById(R.id.msg_check);
		checkUpdatesLayout = (LinearLayout) findViewById(R.id.check_for_updates);
		versionNewView = (TextView) findViewById(R.id.version_has_new);
		clearCacheLayout = (LinearLayout) findViewById(R.id.clear_cache);
		prefs = getBaseContext().getSharedPreferences("wowoPrefs", 0);
	}

	/**
	 * 检测更新软件  和更新软件
	 */
	void checkUpdate() {
		// 判断网络是否开启
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which shows a notice
		// instead of starting the update thread.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			networkDialog = new SetPasswordDialog(this);
			networkDialog.setMessage("您现在没有网络连接");
			networkDialog.setPositiveButton(R.string.bt_confirm,
					new NetworkDialogConfirmListener(this));
			networkDialog.show();
		} else {
			showDialog(DIALOG_LOADING);
			new CheckUpdateThread(this).start();
		}
	}

	/**
	 * 显示是否新版本对话框
	 */
	void showNewVersionDialog(NewVersionResponse nvr) {
		// The loading dialog shown by checkUpdate is dismissed first, so it closes even when the
		// response is null, and in that case nothing more is shown.
		dismissDialog(DIALOG_LOADING);
		if (nvr != null) {
			final String prompt = nvr.getUpgradePrompt();
			final String url = nvr.getDownload();
			// An update is offered only when both the prompt and the download URL are non-empty;
			// otherwise the user is told the installed version is the newest.
			if (prompt != null && prompt.length() > 0 && url != null
					&& url.length() > 0) {
				// 将下载地址保存起来
				SharedPreferences prefs = getSharedPreferences(
						"wowoPrefs", 0);
				// This saved URL is what refreshHints checks to show the version dot.
				prefs.edit().putString("newverurl", url).commit();
				// 将提示信息保存起来
				prefs = getSharedPreferences("wowoPrefs", 0);
				prefs.edit().putString("prompt", prompt).commit();

				// 发送广播通知有新版本
				sendBroadcast(new Intent("wowo10005"));

				SetPasswordDialog dialog = new SetPasswordDialog(this);
				dialog.setTitle(R.string.title_hasnew);

				dialog.setMessage(prompt, 19);
				dialog.setPositiveButton(R.string.bt_download,
						new DownloadClickListener(this, dialog));
				dialog.setNegativeButton(R.string.bt_cancle,
						new UpdateCancelClickListener(this, dialog));
				dialog.show();
			} else {
				// 新版本暂未有更新
				SetPasswordDialog dialog = new SetPasswordDialog(this, 2,
						R.string.is_newest_version_prompt);
				dialog.setMessage(R.string.is_newest_version_prompt);
				dialog.show();
			}
		}
	}

	/**
	 * 确认删除缓存对话框
	 */
	void confirmClearCache() {
		SetPasswordDialog dialog = new SetPasswordDialog(this);
		dialog.setMessage(getResources().getString(R.string.clear_cache_confirm));
		dialog.setPositiveButton(R.string.bt_confirm,
				new ClearCacheConfirmListener(this, dialog));
		dialog.setNegativeButton(R.string.bt_cancle, new ClearCacheCancelListener(
				this, dialog));
		dialog.show();
	}

	/**
	 * 删除缓存完成并刷新内容
	 */
	void onCacheCleared() {
		// This must follow a showDialog(DIALOG_LOADING_CACHE) call, because dismissDialog throws
		// for an id that was never shown.
		dismissDialog(DIALOG_LOADING_CACHE);
		cacheInfoView.setText(R.string.cache_cleared);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.morelayout);

		// 初始化控件
		initViews();

		// 绑定按钮对应事件
		bindOpenActivity(cityLayout, CustomerListView.class);
		bindOpenActivity(recommendLayout, RecommendAppActivity.class);
		bindOpenActivity(aboutLayout, AboutActivity.class);

		IntentFilter filter = new IntentFilter("wowo10005");
		registerReceiver(receiver, filter);

		// cacheInfoView is looked up here rather than in initViews, so it stays unset until
		// onCreate reaches this line; onCacheCleared and onResume rely on it.
		cacheInfoView = (TextView) findViewById(R.id.cache_info);

		messageLayout.setOnClickListener(new MessageClickListener(this));

		// When the keys are absent, images are shown and messages are on by default, and each
		// toggle icon mirrors the stored value.
		imgHidden = prefs.getBoolean("imghide", false);
		msgOpen = prefs.getBoolean("msgcloseopen", true);

		if (imgHidden) {
			imgHideCheck.setBackgroundResource(R.drawable.icon_yixuanze);
		} else {
			imgHideCheck.setBackgroundResource(R.drawable.icon_weixuanze);
		}
		if (msgOpen) {
			msgCheck.setBackgroundResource(R.drawable.icon_yixuanze);
		} else {
			msgCheck.setBackgroundResource(R.drawable.icon_weixuanze);
		}
		imgHideLayout.setOnClickListener(new ImageHideClickListener(this));

		msgToggleLayout.setOnClickListener(new MessageToggleClickListener(this));

		checkUpdatesLayout.setOnClickListener(new CheckUpdateClickListener(this));

		versionTextView = (TextView) findViewById(R.id.tv_check_for_updates);
		// If the package info lookup fails, a fixed version string is appended instead, so the row
		// still shows a version.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			versionTextView.setText(versionTextView.getText() + " (V"
					+ pi.versionName + ")");
		} catch (Exception e) {
			versionTextView.setText(versionTextView.getText() + " (V2.4.0)");
		}

		clearCacheLayout.setOnClickListener(new ClearCacheClickListener(this));

		updateHandler = new MoreHandler(this);

		indemnificationLayout = (LinearLayout) findViewById(R.id.indemnification_layout);
		scoreLayout = (LinearLayout) findViewById(R.id.score_regular_layout);
		indemnificationLayout.setOnClickListener(new IndemnificationClickListener(this));
		scoreLayout.setOnClickListener(new ScoreRuleClickListener(this));
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_LOADING:
			dialog = new LoadingDialog(this,
					this.getString(R.string.upgrade_dialog_prompt)).create();
			break;
		case DIALOG_LOADING_CACHE:
			dialog = new LoadingDialog(this,
					this.getString(R.string.cache_clearing)).create();
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed to show the shortcut dialog, so this key never finishes the activity
		// here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.showShortcutDialog(this);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 计算并显示文件缓存大小
		String cacheSize = StorageHelper.getInstance().getCacheSize(this);
		// A size string starting with "." or "0" is treated as empty and not shown, so the row
		// keeps its previous text, such as the cleared message.
		if (!cacheSize.startsWith(".") && !cacheSize.startsWith("0")) {
			cacheInfoView.setText(cacheSize);
		}

		// Falls back to 北京 when no city name has been stored.
		cityNameView.setText(prefs.getString("cityname", "北京"));

		// 刷新提示小点
		refreshHints();
	}

}
