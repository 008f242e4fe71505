/*
 * Lists movie codes in a pull-to-refresh list and, when opened with an ExCodeEntity, returns the
 * codes the user selected. loadCodes runs MovieCouponLoader.load on a worker thread and then posts
 * MODE_DEFAULT to handler. On the main thread, handler dismisses the waiting dialog, ends the
 * refresh and redraws the adapter. requesting allows one load at a time, and only that handler
 * clears it. On back, any selected codes are joined into a comma-separated string and returned
 * with result code 1025.
 */
package com.elreza;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.entity.ExCodeEntity;
import com.elreza.entity.Moviecode;
import com.elreza.utils.WaitingDialog;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class MovieCouponListActivity extends BaseActivity {
	/** 请求码 */
	public static final int REQUEST_COUPON_DETAIL = 503;

	/** 正在请求数据标记 */
	boolean requesting = false;

	/** 后退按钮 */
	ImageButton backButton;

	TextView addButton;

	/** 操作提示 */
	private TextView useInfoView;

	/** List大小最大值 */
	private int maxCount = 0;

	/** 上次点击时间 */
	long lastClickTime = 0;

	/** 正在刷新标记 */
	protected boolean loading;

	/** 电影信息编号 */
	protected String movieCodeId = "";

	/** 电影信息集合 */
	protected ArrayList<Moviecode> moviecodes = new ArrayList<Moviecode>();

	/** 适配器 */
	MovieCodeAdapter adapter;

	/** 电影信息视图 */
	CustomListView listView;

	/** 加载等待框 */
	Dialog waitingDialog;

	/** 重加载 */
	LinearLayout reloadView;

	/** 消息视图 */
	TextView messageView;

	/** 总店号 */
	String originId;

	/** 信息条信息 */
	String codeHeader;
	String codeSubtitle;
	String codeDescription;
	String[] codeArray;

	/** 团购券实体对象 */
	ExCodeEntity exCodeEntity;

	protected List<Moviecode> selectedCodes = new ArrayList<Moviecode>();

	/** 消息处理 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MODE_DEFAULT) {
				if (waitingDialog != null && waitingDialog.isShowing())
					waitingDialog.dismiss();
				listView.onRefreshComplete();
				adapter.notifyDataSetChanged();
				// Clearing the flag here is what lets the next loadCodes call run.
				requesting = false;
			}
		}
	};

	private static final int MODE_DEFAULT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.moviecouponlist_view);
		exCodeEntity = (ExCodeEntity) getIntent()
				.getParcelableExtra("excodeentity");
		if (exCodeEntity != null) {
			codeHeader = exCodeEntity.getCodeHeader();
			codeSubtitle = exCodeEntity.getCodeSubtitle();
			codeDescription = exCodeEntity.getCodeDescription();
			originId = exCodeEntity.getOrigin();
			// maxCount arrives as text; a non-numeric value makes parseInt throw and stops
			// onCreate.
			maxCount = Integer.parseInt(exCodeEntity.getMaxCount());
			String codes = exCodeEntity.getCodes();
			if (!TextUtils.isEmpty(codes)) {
				// codes is split on commas, e.g. "a,b" gives ["a", "b"]; codeArray stays null when
				// codes is empty.
				codeArray = codes.split(",");
			}
		}
		// Overwrites the entity's origin with the "lo" extra, falling back to empty text when that
		// extra is missing or empty.
		originId = getIntent().getStringExtra("lo");
		if (TextUtils.isEmpty(originId)) {
			originId = "";
		}
		// 后退按钮
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);

		addButton = (TextView) findViewById(R.id.add);
		addButton.setOnClickListener(clickListener);

		useInfoView = (TextView) findViewById(R.id.useinfo);

		if (exCodeEntity != null)
			useInfoView.setVisibility(View.VISIBLE);

		reloadView = (LinearLayout) findViewById(R.id.reload);

		messageView = (TextView) findViewById(R.id.message);
		listView = (CustomListView) findViewById(R.id.listview);

		listView.setNoDataView(reloadView);
		// The adapter's flag is true only when the entity supplied a non-empty header; the adapter
		// also receives handler and maxCount.
		adapter = new MovieCodeAdapter(MovieCouponListActivity.this,
				moviecodes, !TextUtils.isEmpty(codeHeader), handler, maxCount);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 第一行是页头
				int position = arg2 - 1;
				if (position < 0 || position >= moviecodes.size())
					return;
				Intent intent = new Intent(MovieCouponListActivity.this,
						MovieCouponDetailActivity.class);
				intent.putExtra("excodeentity", exCodeEntity);
				intent.putExtra("position", position);
				intent.putExtra("moviecode", moviecodes.get(position));
				// The detail and add screens both use REQUEST_COUPON_DETAIL; onActivityResult
				// looks only at the result code.
				startActivityForResult(intent, REQUEST_COUPON_DETAIL);
			}
		});
		listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadCodes(true);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads again when scrolling stops with the last row visible; requesting drops the
				// call if a load is running.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() >= (view.getCount() - 1)) {
					loadCodes(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		reloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadCodes(false);
			}
		});

		showWaitingDialog();
		loadCodes(false);
	}

	/** 监听按钮 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_back:
				onKeyDown(KeyEvent.KEYCODE_BACK,
						new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case R.id.add:
				Intent intent = new Intent(MovieCouponListActivity.this,
						MovieCouponAddActivity.class);
				startActivityForResult(intent, REQUEST_COUPON_DETAIL);
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A result is built only when opened with an entity and the list has rows, e.g.
			// selected codes A and C build "A,C," and the trailing comma is removed to give "A,C".
			if (exCodeEntity != null && adapter != null
					&& moviecodes.size() > 0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < moviecodes.size(); i++) {
					Moviecode moviecode = moviecodes.get(i);
					if (moviecode.isSelected()) {
						sb.append(moviecode.getMovieCode()).append(",");
					}
				}
				if (sb.length() > 0) {
					sb.deleteCharAt(sb.length() - 1);
					Intent result = new Intent();
					result.putExtra("moviecodes", sb.toString());
					// 1025 is set only when at least one code is selected; otherwise no result is
					// set here.
					setResult(1025, result);
				}
			}
			finish();
		}

		// Runs for every key, back included, after finish.
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	/** 显示加载状态 */
	final void showWaitingDialog() {
		// Builds a new dialog only when none exists or the current one isn't showing; the dialog's
		// back key dismisses it and finishes the activity.
		if (waitingDialog == null || !waitingDialog.isShowing()) {
			waitingDialog = new WaitingDialog(MovieCouponListActivity.this,
					getString(R.string.alert_waiting)).create();
			waitingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						finish();
					}
					return false;
				}
			});
		}
	}

	/**
	 * 加载数据
	 * 
	 * @param loading
	 */
	final void loadCodes(boolean loading) {
		if (requesting)
			return;
		requesting = true;
		// Stores the flag in the field; this method itself doesn't read it.
		this.loading = loading;
		new Thread(new Runnable() {
			@Override
			public void run() {
				MovieCouponLoader.load(MovieCouponListActivity.this);
				Message msg = Message.obtain(handler, MODE_DEFAULT);
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any returning screen that reports 1000 triggers a reload, whatever the request code.
		if (resultCode == 1000) {
			loadCodes(false);
		}
	}

}
