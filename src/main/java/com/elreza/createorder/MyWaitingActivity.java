/*
 * Loads a list of queue entries through WowoApi on a background AsyncTask and shows it in a
 * pull-to-refresh list, or in an empty panel with a message when the list is empty, the server
 * returns a non-zero status, or the call fails. The last response and its two status codes are
 * kept in fields, and onResume uses them to decide whether to restart the 60-second delayed poll
 * that onPause cancels. checkSessionTimeout must bind the views before onCreate attaches
 * listeners, and the broadcast receiver registered in onCreate is released in onDestroy.
 */
package com.elreza.createorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.WowoApi;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.entity.Queue;
import com.elreza.response.UserQueueResponse;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.CustomListView;

import java.util.List;

public class MyWaitingActivity extends BaseActivity {


	CustomListView listView;
	Context context;
	private String cityName;
	Thread workerThread;
	/**
	 * Written from the background thread in doInBackground; on an exception it keeps its previous
	 * value, which onPreExecute and onResume both read.
	 */
	private UserQueueResponse queueResponse;
	QueueAdapter adapter;
	private ImageView refreshImage;
	/** 定时刷新 */
	Runnable refreshRunnable;
	/** 60s 更新一次列表 */
	public static final int REFRESH_DELAY_MS = 60000;

	/** 自动刷新，在onPause时设置为false */
	boolean autoRefresh = true;
	/** 最后一次请求排号列表返回的状态码 */
	private String statusCode = "";
	/** 最后一次请求排号列表返回的子状态码 */
	private String subStatusCode = "";

	/**
	 * Passed to every QueueAdapter built in showQueue.
	 */
	private String locationId = "";

	private LinearLayout emptyLayout;
	private TextView emptyText;

	/**
	 * Receives the "com.elreza.queuedetail.back" broadcast registered in onCreate.
	 */
	BroadcastReceiver queueBackReceiver = new WaitingReceiver(this);
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activityMyWaiting);
		// 注册排队详情返回的广播接收器
		IntentFilter filter = new IntentFilter(
				"com.elreza.queuedetail.back");
		// Unregistered in onDestroy, so each registration here has a matching removal.
		this.registerReceiver(queueBackReceiver, filter);
		// Binds listView and refreshImage, so it must run before the listener calls below or they
		// would throw a NullPointerException.
		checkSessionTimeout();

		locationId = this.getIntent().getStringExtra("lo");
		// A missing or empty "lo" extra falls back to the default id.
		if (TextUtils.isEmpty(locationId)) {
			locationId = "371";
		}

		// 加载排队列表
		new QueueLoadTask().execute((Void) null);

		refreshRunnable = new PollRunnable(this);
		// The first poll runs REFRESH_DELAY_MS (60000 ms) after creation, not immediately.
		handler.postDelayed(refreshRunnable, REFRESH_DELAY_MS);

		refreshImage.setOnClickListener(new RefreshClickListener(this));
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnItemClickListener(new QueueItemClickListener(this));
	}

	private void checkSessionTimeout() {
		// The load task uses this context for the API call, the dialog and toasts.
		context = this;

		SharedPreferences userInfo = getBaseContext().getSharedPreferences(
				"wowoPrefs", 0);
		cityName = userInfo.getString("loccityname", "");

		this.listView = (CustomListView) findViewById(R.id.queueList);
		/** 刷新按钮 */
		this.refreshImage = (ImageView) findViewById(R.id.refreshButton);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
		emptyText = (TextView) findViewById(R.id.emptyText);
	}

	class QueueLoadTask extends AsyncTask<Void, Void, UserQueueResponse> {
		Dialog progressDialog;
		WowoApi api = WowoApi.getInstance();

		@Override
		protected UserQueueResponse doInBackground(Void... paramst) {
			// Stays null when the call throws, which showQueue treats as a network failure.
			UserQueueResponse response = null;
			try {
				queueResponse = api.getUserQueue(context, cityName, "", "",
						"372");
				response = queueResponse;
			} catch (Exception e) {
			}

			return response;
		}

		@Override
		protected void onPreExecute() {
			// A loading dialog is built only while no earlier response exists, so later refreshes
			// don't create one.
			if (queueResponse == null) {
				progressDialog = new LoadingDialogBuilder((Activity) context,
						"正在载入").create();
				progressDialog.setCancelable(true);
			}
		}

		@Override
		protected void onPostExecute(final UserQueueResponse response) {
			showQueue(response);
		}

		protected void showQueue(UserQueueResponse response) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (response != null) {
				statusCode = response.getRet();
				subStatusCode = response.getRcode();
				String msg = response.getTxt();
				// Success needs both codes to equal "0"; for example ret "0" with rcode "1" goes
				// to the error branch below.
				if (!TextUtils.isEmpty(statusCode)
						&& "0".equals(statusCode)
						&& !TextUtils.isEmpty(subStatusCode)
						&& "0".equals(subStatusCode)) {
					List<Queue> queues = response.getQueues();

					// A success with a null or zero-size list shows the empty panel and turns
					// autoRefresh off.
					if (queues != null && queues.size() > 0) {
						adapter = new QueueAdapter(context, queues, listView,
								locationId);
						listView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						listView.setAdapter(adapter);
					} else {
						// 返回码0 空列表
						autoRefresh = false;
						listView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
						emptyText.setText("暂无排队信息");
						Toast.makeText(context, "暂无排队信息", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					// 其他返回码显示返回的错误信息
					autoRefresh = false;
					// An empty server message is replaced with the loadFailed string and shown
					// only in the panel; a non-empty one is also toasted.
					if (TextUtils.isEmpty(msg)) {
						msg = getResources().getString(
								R.string.loadFailed);
					} else {
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
					listView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
					emptyText.setText(msg);
				}
			} else {
				// 抛出异常显示网络设置
				autoRefresh = false;
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				emptyText.setText(getResources().getString(
						R.string.loadFailed));
				NetworkUtils.showToast(context);
			}

			// Ends the list's loading state only when loadState equals 2.
			if (listView != null && listView.loadState == 2) {
				listView.onLoadComplete();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Polling restarts only if the last load succeeded with both codes "0"; after an empty
		// list the codes are still "0", so polling resumes.
		if (queueResponse != null
				&& "0".equals(statusCode) && "0".equals(subStatusCode)) {
			// 恢复自动刷新,恢复条件是：
			// 1.有正确的过排号数据,令自动刷新表示可用.
			// 2.刷新结果不是抛出异常,状态码等于0的情况
			autoRefresh = true;
			handler.postDelayed(refreshRunnable, REFRESH_DELAY_MS);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 程序进后台,停止自动刷新
		autoRefresh = false;
		// Drops any pending poll so nothing runs while the activity is in the background.
		handler.removeCallbacks(refreshRunnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 程序关闭,停止自动刷新
		autoRefresh = false;
		this.unregisterReceiver(queueBackReceiver);
	}

}
