/*
 * Shows one shop's queue details and lets the user take a queue number for a given party size. The
 * shop arrives either as a Shop parcel or only as an id, and onCreate starts a QueueFetchTask
 * thread whose result reaches QueueDetailHandler as message 1, which fills the header, queue rows
 * and status. Submitting goes through handleAction's login and phone checks. QueueDetailReceiver,
 * registered for the queue_detail broadcast, can resume the action named in its enter extra.
 * submitQueue runs QueueNumberTask, whose message 2 shows the result and clears the submitting
 * flag.
 */
package com.elreza.paihao;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.LoginRegActivity;
import com.elreza.createorder.MyWaitingActivity;
import com.elreza.entity.Queue;
import com.elreza.entity.Shop;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.AsyncImageView;
import com.elreza.view.DashedLine;

import java.util.ArrayList;

public class QueueDetailActivity extends BaseActivity implements View.OnClickListener {
	private AsyncImageView shopImage;
	private TextView shopNameText;
	private TextView providerText;
	private TextView distanceText;
	private TextView limitDistanceText;
	private TextView addressText;
	private TextView businessHoursText;
	private ImageView mapButton;
	private TextView noticeText;
	private LinearLayout queueListLayout;
	private TextView submitButton;
	EditText peopleCountInput;
	private ImageButton backButton;
	private TextView myQueueButton;
	LinearLayout loadingLayout;
	/**
	 * Non-null only when the caller passed a Shop parcel; showShop and both tasks use it to tell
	 * that case apart from entry by id alone.
	 */
	Shop shop;
	String shopId;
	Dialog progressDialog;
	private static final int MSG_LOAD_SHOP = 1;
	private static final int MSG_SUBMIT_RESULT = 2;
	/**
	 * Set when the screen opened without a Shop parcel; the back key and the my-queue button then
	 * send the queuedetail.back broadcast.
	 */
	private boolean noShop = false;
	/**
	 * Keeps submitQueue from starting a second number request; QueueDetailHandler resets it when
	 * message 2 arrives.
	 */
	boolean submitting = false;
	String cityId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_queue_detail);
		IntentFilter filter = new IntentFilter("com.elreza.queue_detail");
		// Registered before the fetch starts and unregistered in onDestroy.
		this.registerReceiver(receiver, filter);
		shop = (Shop) getIntent().getParcelableExtra("shop");
		shopId = getIntent().getStringExtra("shopid");
		cityId = getIntent().getStringExtra("lo");
		// Falls back to the fixed id 371 when the intent carries no city.
		if(TextUtils.isEmpty(cityId)){
			cityId = "371";
		}
		backButton = (ImageButton) findViewById(R.id.queue_detail_back);
		backButton.setOnClickListener(this);
		myQueueButton = (TextView) findViewById(R.id.queue_detail_my_queue);
		myQueueButton.setOnClickListener(this);

		shopImage = (AsyncImageView) findViewById(R.id.queue_detail_shop_image);
		shopImage.setDisplayMode(1);
		shopNameText = (TextView) findViewById(R.id.queue_detail_shop_name);
		providerText = (TextView) findViewById(R.id.queue_detail_provider);
		providerText.setText(Html.fromHtml("本服务由<font color=\"#ff8d12\">美味不用等</font>提供"));
		distanceText = (TextView) findViewById(R.id.queue_detail_distance);
		limitDistanceText = (TextView) findViewById(R.id.queue_detail_limit_distance);
		addressText = (TextView) findViewById(R.id.queue_detail_address);
		businessHoursText = (TextView) findViewById(R.id.queue_detail_business_hours);
		mapButton = (ImageView) findViewById(R.id.queue_detail_phone);
		mapButton.setOnClickListener(this);

		noticeText = (TextView) findViewById(R.id.queue_detail_notice);
		queueListLayout = (LinearLayout) findViewById(R.id.queue_detail_queue_list);
		submitButton = (TextView) findViewById(R.id.queue_detail_submit);
		submitButton.setOnClickListener(this);
		peopleCountInput = (EditText) findViewById(R.id.queue_detail_people_count);
		loadingLayout = (LinearLayout) findViewById(R.id.queue_detail_loading);

		// With a parcel, the header is filled here and showShop later applies only the open or
		// closed state. Without one, the header waits for the fetched shop, and the map button
		// stays hidden until showShop reveals it.
		if (shop != null) {
			shopImage.setImageUrl(shop.getImg(),-197639);
			shopNameText.setText(shop.getName());
			distanceText.setText("当前距离：" + shop.getDistant());
			limitDistanceText.setText("限制距离：" + shop.getLimit());
			addressText.setText(shop.getAddr());
			businessHoursText.setText("营业时间：" + shop.getOpen());
			showShop(shop);
		} else {
			noShop = true;
			myQueueButton.setVisibility(View.GONE);
			mapButton.setVisibility(View.GONE);
			shopImage.setImageUrl("",-197639);
		}
		// Status and queue list stay hidden behind the loading view until message 1 arrives;
		// handling that message hides the loading view in every branch.
		noticeText.setVisibility(View.GONE);
		queueListLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		// Starts the background fetch of the shop's current queues.
		checkSessionTimeout();
	}

	/**
	 * Fills the header only when the activity has no parcel shop, so fetched data never overwrites
	 * what onCreate set. A state of exactly "0" shows the queue list; any other state, null
	 * included, shows the notice with the state description instead.
	 */
	void showShop(Shop shop) {
		if (this.shop == null) {
			shopImage.setImageUrl(shop.getImg(),-197639);
			shopNameText.setText(shop.getName());
			distanceText.setText("当前距离：" + shop.getDistant());
			limitDistanceText.setText("限制距离：" + shop.getLimit());
			addressText.setText(shop.getAddr());
			businessHoursText.setText("营业时间：" + shop.getOpen());
			mapButton.setVisibility(View.VISIBLE);
		}
		if ("0".equals(shop.getState())) {
			noticeText.setVisibility(View.GONE);
			queueListLayout.setVisibility(View.VISIBLE);
		} else {
			noticeText.setVisibility(View.VISIBLE);
			queueListLayout.setVisibility(View.GONE);
			noticeText.setText(shop.getStateDesc());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Only the down event of the back key is consumed here; with noShop the back broadcast is
		// sent before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_DOWN) {
			if (noShop) {
				sendBroadcast(new Intent("com.elreza.queuedetail.back"));
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, e);
	}

	@Override
	public void onClick(View v) {
		if (R.id.queue_detail_back == v.getId()) {
			finish();
		} else if (R.id.queue_detail_my_queue == v.getId()) {
			if (!noShop) {
				handleAction("com.elreza.queue_detail");
			} else {
				sendBroadcast(new Intent("com.elreza.queuedetail.back"));
				finish();
			}
		} else if (R.id.queue_detail_phone == v.getId()) {
			// The queue_detail_phone view, held as mapButton, shows the parcel shop's telephone
			// numbers.
			AppUtils.showPhoneNumbers(this, shop.getTel());
		} else if (R.id.queue_detail_submit == v.getId()) {
			// An empty party size stops here with a prompt; a filled one still has to pass the
			// login and phone checks in handleAction.
			if (TextUtils.isEmpty(peopleCountInput.getText().toString())) {
				AppUtils.showMessage(this, "请输入就餐人数");
				return;
			}
			handleAction("com.elreza.queue_getqueue");
		}
	}

	/**
	 * Appends one inflated row per queue, showing its name, its waiting table count in highlighted
	 * text, and its notice. Rows are added to whatever the layout already holds, and an empty list
	 * adds nothing. For three queues, only the row at index 2 (size - 1) hides its dashed divider.
	 */
	void addQueueRows(ArrayList<Queue> queues) {
		int queCount = queues.size();
		for (int i = 0; i < queCount; i++) {
			View rowView = this.getLayoutInflater().inflate(R.layout.item_queue_row, null);
			Queue q = queues.get(i);
			((TextView) rowView.findViewById(R.id.queue_row_table_type)).setText(q.getQname());
			((TextView) rowView.findViewById(R.id.queue_row_waiting_count)).setText(Html
					.fromHtml("<font color=\"#ff8d12\">" + q.getWait() + "</font>桌"));

			((TextView) rowView.findViewById(R.id.queue_row_description)).setText(q.getNotice());
			if (i == queCount - 1) {
				((DashedLine) rowView.findViewById(R.id.queue_row_divider)).setVisibility(View.GONE);
			}
			queueListLayout.addView(rowView);
		}
	}

	/**
	 * Field initializers run while the activity is constructed, so this receiver and the handler
	 * below both refer to this instance.
	 */
	BroadcastReceiver receiver = new QueueDetailReceiver(this);

	/**
	 * The no-argument Handler constructor binds to the looper of the constructing thread, so task
	 * results are applied there rather than on the worker threads.
	 */
	Handler handler = new QueueDetailHandler(this);

	private void checkSessionTimeout() {
		new Thread(new QueueFetchTask(this)).start();
	}

	/**
	 * The flag turns repeated taps or broadcasts into no-ops until message 2 arrives. The progress
	 * dialog is shown before the thread starts so the handler has one to dismiss.
	 */
	final void submitQueue() {
		if (submitting) {
			return;
		}
		submitting = true;
		showProgressDialog();
		new Thread(new QueueNumberTask(this)).start();
	}

	/**
	 * There are three outcomes. If the user is not logged in, LoginRegActivity opens with the
	 * action in the enter extra. If logged in without a stored phone, the bind page opens with the
	 * action. Otherwise the action runs at once, either opening MyWaitingActivity with the city id
	 * or submitting.
	 */
	private void handleAction(String action) {
		boolean loggedIn = prefs.getBoolean("weather_login_before", false);
		if (loggedIn) {
			String phone = prefs.getString("phone", "");
			if (TextUtils.isEmpty(phone)) {
				AppConfig.openBindMobilePage(this, action);

			} else {
				if ("com.elreza.queue_detail".equals(action)) {
					Intent intent = new Intent(QueueDetailActivity.this, MyWaitingActivity.class);
					intent.putExtra("lo", cityId);
					startActivity(intent);
				} else if ("com.elreza.queue_getqueue".equals(action)) {
					submitQueue();
				}
			}
		} else {
			AppConfig.flagR = false;
			Intent intent = new Intent(this, LoginRegActivity.class);
			intent.putExtra("enter", action);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	private void showProgressDialog() {
		// Reuses a dialog that is still showing, so a second call does not stack another loading
		// dialog.
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = new LoadingDialogBuilder(this, "正在取号，请稍等...").show();
			progressDialog.setOnKeyListener(new QueueDetailBackKeyListener(this));
		}
	}
}
