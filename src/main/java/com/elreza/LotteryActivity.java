/*
 * Shows one lottery campaign: its cover image, entry count, description and state, plus a dialog
 * that either collects an entry or reports a win, a failure or an earlier entry. onCreate builds
 * the page and passes the "info" intent extra to bindData. bindData either shows an embedded
 * detail at once or starts a background load for it. Network, favorite and submit work runs on
 * plain threads built from separate task classes, and a handler, broadcast receiver and shared
 * listeners react to events. Those classes read and write this activity's private state only
 * through the static accessors at the end, each taking the activity as its first argument.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.entity.Advertisement;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Lycj;
import com.elreza.entity.LycjResult;
import com.elreza.response.LyDetailResponse;
import com.elreza.response.LycjResultsResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.DateHelper;
import com.elreza.utils.WoContext;
import com.elreza.view.AsyncImageView;
import com.elreza.view.MyScroll;

import java.util.List;

import com.elreza.view.LotteryDialog;

/**
 * Static accessors below exist because the task, handler and listener objects are built with this
 * activity and cannot touch its private fields directly.
 */
public class LotteryActivity extends BaseActivity {
	/**
	 * 广告
	 */
	private Advertisement advertisement;

	/**
	 * Written and read only through setDetailId and getDetailId; nothing else in this class uses
	 * it.
	 */
	private long detailId = 0;

	/**
	 * 抽奖结果
	 */
	private LycjResultsResponse resultsResponse = null;

	/**
	 * 标题
	 */
	private TextView titleText;
	/**
	 * 错误界面
	 */
	private LinearLayout errorView;
	/**
	 * 参与信息
	 */
	private LinearLayout entryView;
	/**
	 * 抽奖成功
	 */
	private LinearLayout okView;

	/**
	 * 已参与界面
	 */
	private LinearLayout lottedView;
	/**
	 * This and the other dialog views are looked up in initDialog from the LotteryDialog layout,
	 * not the page layout, so they stay null until the dialog exists.
	 */
	private TextView errorInfoText;
	// 抽奖对话框
	private LotteryDialog dialog;

	/**
	 * Set by bindData or setGroupBuyDetail; updateDetailView and the back-key path for fromSource
	 * 1 use it without a null check, so it must be set before either runs.
	 */
	private GroupBuyDetail groupBuyDetail;

	private TextView buttonText, peoplesText, infoText, infoButtonText,
			timeText;
	private TextView userIdText, drawTimeText, numberText, lottedNumberText,
			lottedUserIdText, lottedPhoneText, lottedTimeText;
	private AsyncImageView coverImage;
	private TextView continueButton, okButton;
	private ImageButton backButton, collectButton;

	private LinearLayout buttonLayout;
	private EditText phoneEdit;
	private ProgressBar collectProgress, dialogProgress;
	/**
	 * The "from" intent extra, -1 when absent; only the value 1 makes onKeyDown report the
	 * favorite state through setResult.
	 */
	private int fromSource;
	private Drawable buttonDrawable;
	private MyScroll scrollView;

	private LyDetailResponse detailResponse;
	/**
	 * Cleared in onDestroy after the receiver is unregistered; isAlive exposes it so objects
	 * holding this activity can tell that it has been destroyed.
	 */
	private boolean alive = true;

	/**
	 * put data in view
	 */
	private void bindData(Object data) {

		// Dispatches on the runtime type of the extra; null or any other type matches no branch,
		// so nothing is loaded or shown.
		if (data instanceof Advertisement) {
			advertisement = (Advertisement) data;
			// The city name is passed as the url argument of the detail task.
			loadDetail(advertisement.getCityName());

		} else if (data instanceof Lycj) {

			/**
			 * 抽奖类活动
			 */
			groupBuyDetail = ((Lycj) data).getGroupBuyDetail();

			// The Lycj already carries a full detail, so the view is filled at once with no
			// network call, then the scroll view is reset.
			updateDetailView();
			scrollView.reset();

		} else if (data instanceof GroupBuyDetail) {

			groupBuyDetail = (GroupBuyDetail) data;
			// Only the group id is used here; LotteryDetailTask fetches the full detail with it.
			loadDetail(groupBuyDetail.getGroupId());
		}
	}

	/**
	 * 下载网络数据
	 */
	private void loadDetail(String url) {

		// Each call starts a new unpooled thread; repeated calls run side by side with no
		// cancellation.
		new Thread(new LotteryDetailTask(this, url)).start();
	}

	/**
	 * 根据从网络获取的数据，更新本界面的显示
	 */
	private void updateDetailView() {

		// The favorite icon mirrors the detail's flag; refreshing after a toggle keeps it in step.
		if (groupBuyDetail.isFavorite()) {

			/**
			 * 如果是已收藏的
			 */
			collectButton.setImageResource(R.drawable.button_nav_collect_1);
		} else {

			collectButton.setImageResource(R.drawable.button_nav_collect_0);
		}

		// The cover is skipped only when imageHidden is set and a mobile connection is active; on
		// any other connection it loads even with imageHidden set.
		if (!imageHidden || !AppUtils.isMobileConnected(this)) {
			coverImage.loadImage(groupBuyDetail.getLargeImg());
		}

		//判断是否为抽奖结束活动
		boolean isover = DateHelper.isAfterNow(groupBuyDetail.getCloseTime(), "yyyy-MM-dd HH:mm:ss");
		// When isAfterNow is true for the close time, the button gets the lottery label, its text
		// colour and the active icon; otherwise it gets the fixed ended label, a different colour
		// and the ended icon.
		if (isover) {
			buttonText.setTextColor(0xFF743923);
			buttonText.setText(getResources().getString(R.string.lot_str));
			buttonDrawable = getResources().getDrawable(R.drawable.choujiang);
			// setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
			// to its minimum size first or it would draw with empty bounds.
			buttonDrawable.setBounds(0, 0, buttonDrawable.getMinimumWidth(),
					buttonDrawable.getMinimumHeight());
			buttonText.setCompoundDrawables(buttonDrawable, null, null, null);
		} else {
			buttonText.setTextColor(0xFF646464);
			buttonText.setText("抽奖结束");
			buttonDrawable = getResources()
					.getDrawable(R.drawable.choujiangjiesu);
			buttonDrawable.setBounds(0, 0, buttonDrawable.getMinimumWidth(),
					buttonDrawable.getMinimumHeight());
			buttonText.setCompoundDrawables(buttonDrawable, null, null, null);
		}

		// For a buyer count of 25 the text becomes "25参与".
		peoplesText.setText(groupBuyDetail.getBuyerCount() + "参与");

		// 详细说明
		if (!TextUtils.isEmpty(groupBuyDetail.getLongTitle().trim())) {
			String strDetail = groupBuyDetail.getLongTitle().trim();
			strDetail = AppUtils.toHalfWidth(strDetail);
			strDetail = AppUtils.normalizePunctuation(strDetail);
			infoText.setText(strDetail);
		}

		// A new LotteryTimeTask thread starts on every refresh, including each one made through
		// refreshDetailView.
		new Thread(new LotteryTimeTask(this)).start();
	}

	/**
	 * 收藏或移除收藏
	 */
	private void toggleCollect() {

		// Without a detail or group id the handler gets message 100 instead of a network call.
		if (groupBuyDetail == null || TextUtils.isEmpty(groupBuyDetail.getGroupId())) {
			handler.sendEmptyMessage(100);
		} else {
			// The button is hidden behind the spinner so it cannot be tapped again while the task
			// runs.
			collectButton.setVisibility(View.GONE);
			collectProgress.setVisibility(View.VISIBLE);
			new Thread(new LotteryCollectTask(this)).start();
		}
	}

	/**
	 * 抽奖结果
	 */
	private void showLotteryDialog(int state) {

		// The dialog and its views are created lazily, so this method works even if onCreate's
		// initDialog has not run.
		if (dialog == null) {
			initDialog();
		}
		dialog.show();

		// The page's main action button stays hidden while the dialog is up; onKeyDown shows it
		// again when the back key dismisses the dialog.
		buttonLayout.setVisibility(View.GONE);

		// State 1 shows the entry form, 2 a win, 3 a failure and 4 an earlier entry; each case
		// shows one section and hides the other three, and any other value leaves the sections as
		// they were.
		switch (state) {

		// 提交参与信息界面
		case 1:

			titleText.setText(R.string.lot_str);
			entryView.setVisibility(View.VISIBLE);
			okView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			lottedView.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
			continueButton.setVisibility(View.VISIBLE);
			// Falls back to an empty id when prefs has no "username".
			userIdText.setText("参与者ID：" + prefs.getString("username", ""));

			break;
		// 抽奖成功界面
		case 2:

			List partakeResultList = resultsResponse.getResults();
			AppUtils.hideKeyboard(LotteryActivity.this, phoneEdit);
			titleText.setText(R.string.lot_ok_str);
			entryView.setVisibility(View.GONE);
			okView.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
			lottedView.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.GONE);

			// 显示信息
			if (partakeResultList != null && partakeResultList.size() > 0) {
				// Only the first result is shown; a null or empty list leaves the previous number
				// and time in place.
				LycjResult result = (LycjResult) partakeResultList.get(0);
				numberText.setText(result.getLuckyPerson().getNumber());
				String timeStr = result.getStartTime();
				// A start time in the form yyyy-MM-dd HH:mm:ss keeps only its first 10 characters,
				// the yyyy-MM-dd part.
				if (timeStr.length() > 10) {
					timeStr = timeStr.substring(0, 10);
				}
				drawTimeText.setText("本期开奖时间：" + timeStr);
			}
			break;
		// 抽奖失败界面
		case 3:

			AppUtils.hideKeyboard(LotteryActivity.this, phoneEdit);
			titleText.setText(R.string.lot_shibai);
			entryView.setVisibility(View.GONE);
			okView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			lottedView.setVisibility(View.GONE);
			okButton.setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.GONE);
			// An empty or null server text falls back to the fixed failure message.
			if (TextUtils.isEmpty(resultsResponse.getTxt())) {
				errorInfoText.setText("抽奖失败");
			} else {
				errorInfoText.setText(resultsResponse.getTxt());
			}

			break;
		// 已参与过
		case 4:

			List partakedResultList = resultsResponse.getResults();
			titleText.setText(R.string.lotted_str);
			entryView.setVisibility(View.GONE);
			okView.setVisibility(View.GONE);
			errorView.setVisibility(View.GONE);
			lottedView.setVisibility(View.VISIBLE);
			okButton.setVisibility(View.VISIBLE);
			continueButton.setVisibility(View.GONE);

			if (partakedResultList != null && partakedResultList.size() > 0) {

				LycjResult result = (LycjResult) partakedResultList.get(0);

				lottedNumberText.setText(Html.fromHtml("抽奖号码："
						+ "<font color=\"#ff7800\">"
						+ result.getLuckyPerson().getNumber() + "</font>"));

				lottedUserIdText.setText("参与者ID：" + result.getLuckyPerson().getUserId());

				String phoneStr = result.getLuckyPerson().getMobile();
				// Only 11-character numbers are masked: "12345678901" becomes "123****8901"; any
				// other length is shown unchanged.
				if (!TextUtils.isEmpty(phoneStr) && phoneStr.length() == 11) {
					phoneStr = phoneStr.substring(0, 3) + "****"
							+ phoneStr.substring(7);
				}
				lottedPhoneText.setText("手机号码：" + phoneStr);
				lottedTimeText.setText("抽奖时间：" + result.getLuckyPerson().getTime());
			}

			break;

		default:
			break;
		}
	}

	/**
	 * 提交参与信息
	 */
	private void submitEntry() {

		// TYPE_NULL serves as an in-flight flag: the first tap sets it and starts the task, and
		// later taps do nothing until something restores the input type.
		if (phoneEdit.getInputType() != InputType.TYPE_NULL) {
			AppUtils.hideKeyboard(LotteryActivity.this, phoneEdit);
			phoneEdit.setInputType(InputType.TYPE_NULL);
			new Thread(new LotterySubmitTask(this)).start();
		}
	}

	/**
	 * 创建抽奖对话框
	 */
	private void initDialog() {
		// Idempotent; onCreate calls it eagerly and showLotteryDialog calls it again only if the
		// dialog is still null.
		if (dialog == null) {
			dialog = new LotteryDialog(this);
			// A tap outside cancels the dialog, which reaches LotteryDialogCancelListener.
			dialog.setCanceledOnTouchOutside(true);
			titleText = (TextView) dialog.findViewById(R.id.lot_dialog_title);
			errorView = (LinearLayout) dialog.findViewById(R.id.lot_error_view);
			entryView = (LinearLayout) dialog.findViewById(R.id.lot_view);
			okView = (LinearLayout) dialog.findViewById(R.id.lot_ok_view);
			lottedView = (LinearLayout) dialog.findViewById(R.id.lotted_view);
			errorInfoText = (TextView) dialog.findViewById(R.id.lot_err_info);
			userIdText = (TextView) dialog.findViewById(R.id.lot_userid);
			phoneEdit = (EditText) dialog.findViewById(R.id.lot_edit_phone);
			phoneEdit.setBackgroundResource(R.drawable.shape_lotphone_p);
			numberText = (TextView) dialog.findViewById(R.id.lot_number);
			drawTimeText = (TextView) dialog.findViewById(R.id.lot_totime);
			lottedNumberText = (TextView) dialog
					.findViewById(R.id.lotted_number);
			lottedUserIdText = (TextView) dialog
					.findViewById(R.id.lotted_userid);
			lottedPhoneText = (TextView) dialog.findViewById(R.id.lotted_phone);
			lottedTimeText = (TextView) dialog.findViewById(R.id.lotted_time);
			okButton = (TextView) dialog.findViewById(R.id.lot_ok);
			okButton.setOnClickListener(clickListener);
			continueButton = (TextView) dialog.findViewById(R.id.lot_continue);
			continueButton.setOnClickListener(clickListener);
			dialogProgress = (ProgressBar) dialog.findViewById(R.id.progress);

			// 号码编辑框监听
			phoneEdit.addTextChangedListener(new LotteryPhoneWatcher(this));
			// 手机返回键点击事件
			dialog.setOnKeyListener(new LotteryDialogKeyListener(this));

			dialog.setOnCancelListener(new LotteryDialogCancelListener(this));
		}
	}

	/**
	 * Field initializers run at construction, so the handler and receiver exist before onCreate
	 * registers or uses them.
	 */
	private Handler handler = new LotteryDetailHandler(this);

	private BroadcastReceiver receiver = new LotteryReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lottery);

		WindowManager wm = this.getWindowManager();
		int screenWidth = wm.getDefaultDisplay().getWidth();
		// The cover keeps a fixed aspect ratio: a screen 720 pixels wide gives a cover height of
		// 475 (720 × 0.66 = 475.2, truncated).
		int coverHeight = (int) (screenWidth * 0.66);

		// Registered here and unregistered in onDestroy; the two calls must stay paired, or the
		// receiver leaks or unregistering throws.
		IntentFilter filter = new IntentFilter(AppConfig.lotteryPackage);
		registerReceiver(receiver, filter);

		fromSource = getIntent().getIntExtra("from", -1);
		scrollView = (MyScroll) findViewById(R.id.lotteryview);
		LinearLayout scroll = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.lottery_scroll, null);
		scrollView.setContentLayout(scroll);
		backButton = (ImageButton) findViewById(R.id.btn_back);
		backButton.setOnClickListener(clickListener);

		collectButton = (ImageButton) findViewById(R.id.collect);
		collectButton.setOnClickListener(clickListener);
		collectProgress = (ProgressBar) findViewById(R.id.collect_bar);

		coverImage = (AsyncImageView) findViewById(R.id.lotimg);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				screenWidth, coverHeight);
		coverImage.setLayoutParams(params);

		timeText = (TextView) findViewById(R.id.lot_time);
		peoplesText = (TextView) findViewById(R.id.lot_peoples);
		infoText = (TextView) findViewById(R.id.lot_info);
		infoButtonText = (TextView) findViewById(R.id.lot_infoButton);
		buttonLayout = (LinearLayout) findViewById(R.id.lot_button);
		buttonLayout.setOnClickListener(clickListener);
		buttonText = (TextView) findViewById(R.id.lot_btn_txt);
		// May be null or of any type; bindData ignores anything it does not recognise.
		Parcelable parcelable = getIntent().getParcelableExtra("info");

		scrollView.setScrollListener(new LotteryScrollListener(this));

		// 加载网络数据
		bindData(parcelable);

		// These listeners are set after bindData, which is harmless because any detail load runs
		// on a background thread.
		coverImage.setOnClickListener(clickListener);
		infoText.setOnClickListener(clickListener);
		infoButtonText.setOnClickListener(clickListener);

		initDialog();
	}

	/**
	 * Declared after onCreate, but initialized at construction, so it is already set when onCreate
	 * attaches it to views.
	 */
	private View.OnClickListener clickListener = new LotteryClickListener(this);

	@Override
	protected void onDestroy() {

		unregisterReceiver(receiver);
		super.onDestroy();
		alive = false;
	}

	// 显示toast提示信息
	private Toast toast;

	/**
	 * 取消Toast显示
	 */
	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * 显示toast信息
	 */
	public void showToast(String msg) {

		// A single Toast is reused: the current one is cancelled, then its text and duration are
		// replaced, so quick successive calls do not queue up.
		cancelToast();
		if (toast == null) {
			toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;

		// Back first closes an open dialog, then returns to TabMainActivity if the main screen is
		// not in the foreground, and otherwise finishes this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (dialog != null && dialog.isShowing()) {

				buttonLayout.setVisibility(View.VISIBLE);
				dialog.dismiss();

			} else if (!((WoContext) getApplication()).getMainForeground()) {

				Intent intent = new Intent(LotteryActivity.this,
						TabMainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			} else {

				// Only when opened with from = 1 does the caller get a result: 101 if the detail
				// is now a favorite, 100 if not.
				if (fromSource == 1) {
					if (groupBuyDetail.isFavorite()) {
						setResult(101);
					} else {
						setResult(100);
					}
				}
				finish();
			}
		} else {

			ret = super.onKeyDown(keyCode, event);
		}

		// For the back key ret stays false in every branch; other keys return whatever the
		// superclass returns.
		return ret;
	}

	public static EditText getPhoneEdit(LotteryActivity activity) {
		return activity.phoneEdit;
	}

	public static long setDetailId(LotteryActivity activity, long l) {
		activity.detailId = l;
		return l;
	}

	public static GroupBuyDetail getGroupBuyDetail(LotteryActivity activity) {
		return activity.groupBuyDetail;
	}

	public static GroupBuyDetail setGroupBuyDetail(LotteryActivity activity,
			GroupBuyDetail groupBuyDetail) {
		activity.groupBuyDetail = groupBuyDetail;
		return groupBuyDetail;
	}

	public static LyDetailResponse setDetailResponse(LotteryActivity activity,
			LyDetailResponse lyDetailResponse) {
		activity.detailResponse = lyDetailResponse;
		return lyDetailResponse;
	}

	public static LycjResultsResponse setResultsResponse(LotteryActivity activity,
			LycjResultsResponse lycjResultsResponse) {
		activity.resultsResponse = lycjResultsResponse;
		return lycjResultsResponse;
	}

	public static void openLotteryDialog(LotteryActivity activity, int s) {
		activity.showLotteryDialog(s);
	}

	public static TextView getTimeText(LotteryActivity activity) {
		return activity.timeText;
	}

	public static void startLoadDetail(LotteryActivity activity, String url) {
		activity.loadDetail(url);
	}

	public static ProgressBar getDialogProgress(LotteryActivity activity) {
		return activity.dialogProgress;
	}

	public static LotteryDialog getDialog(LotteryActivity activity) {
		return activity.dialog;
	}

	public static LycjResultsResponse getResultsResponse(LotteryActivity activity) {
		return activity.resultsResponse;
	}

	public static boolean isAlive(LotteryActivity activity) {
		return activity.alive;
	}

	public static MyScroll getScrollView(LotteryActivity activity) {
		return activity.scrollView;
	}

	public static LyDetailResponse getDetailResponse(LotteryActivity activity) {
		return activity.detailResponse;
	}

	public static void refreshDetailView(LotteryActivity activity) {
		activity.updateDetailView();
	}

	public static Advertisement getAdvertisement(LotteryActivity activity) {
		return activity.advertisement;
	}

	public static ProgressBar getCollectProgress(LotteryActivity activity) {
		return activity.collectProgress;
	}

	public static ImageButton getCollectButton(LotteryActivity activity) {
		return activity.collectButton;
	}

	public static Handler getHandler(LotteryActivity activity) {
		return activity.handler;
	}

	public static void startToggleCollect(LotteryActivity activity) {
		activity.toggleCollect();
	}

	public static long getDetailId(LotteryActivity activity) {
		return activity.detailId;
	}

	public static AsyncImageView getCoverImage(LotteryActivity activity) {
		return activity.coverImage;
	}

	public static TextView getInfoText(LotteryActivity activity) {
		return activity.infoText;
	}

	public static TextView getInfoButtonText(LotteryActivity activity) {
		return activity.infoButtonText;
	}

	public static LinearLayout getButtonLayout(LotteryActivity activity) {
		return activity.buttonLayout;
	}

	public static TextView getButtonText(LotteryActivity activity) {
		return activity.buttonText;
	}

	public static TextView getOkButton(LotteryActivity activity) {
		return activity.okButton;
	}

	public static TextView getContinueButton(LotteryActivity activity) {
		return activity.continueButton;
	}

	public static void startSubmitEntry(LotteryActivity activity) {
		activity.submitEntry();
	}

	public static ImageButton getBackButton(LotteryActivity activity) {
		return activity.backButton;
	}
}
