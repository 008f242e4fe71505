package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

/**
 * 抽奖页的handler: 详情、剩余时间、收藏和参与抽奖的结果
 */
class LotteryDetailHandler extends Handler {

	static final int DETAIL_LOADED = 0;
	static final int DETAIL_FAILED = 1;
	static final int TIME = 2;
	static final int COLLECT_DONE = 3;
	static final int COLLECT_FAILED = 4;
	static final int COLLECT_ERROR = 5;
	static final int ENTERED = 6;
	static final int ENTERED_BEFORE = 7;
	static final int ENTRY_FAILED = 8;
	static final int ENTRY_ERROR = 9;
	/** 没有活动信息，无法收藏 */
	static final int NOTHING_TO_COLLECT = 100;

	final LotteryActivity activity;

	LotteryDetailHandler(LotteryActivity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!LotteryActivity.isAlive(activity)) {
			return;
		}
		switch (msg.what) {
		case DETAIL_LOADED:
			LotteryActivity.getScrollView(activity).onRefreshComplete();
			LotteryActivity.refreshDetailView(activity);
			break;
		case DETAIL_FAILED:
			LotteryActivity.getScrollView(activity).onRefreshComplete();
			activity.showToast((String) msg.obj);
			break;
		case TIME:
			LotteryActivity.getTimeText(activity).setText("剩余时间：" + msg.obj);
			break;
		case COLLECT_DONE:
			if (LotteryActivity.getGroupBuyDetail(activity).isFavorite()) {
				LotteryActivity.getCollectButton(activity).setImageResource(R.drawable.button_nav_collect_1);
				activity.showToast(activity.getString(R.string.favorite_added));
			} else {
				LotteryActivity.getCollectButton(activity).setImageResource(R.drawable.button_nav_collect_0);
				activity.showToast(activity.getString(R.string.favorite_removed));
			}
			showCollectButton();
			break;
		case COLLECT_FAILED:
			activity.showToast(TextUtils.isEmpty((String) msg.obj) ? activity.getString(R.string.favorite_add_failed)
					: (String) msg.obj);
			showCollectButton();
			break;
		case COLLECT_ERROR:
			activity.showToast(activity.getString(R.string.network_error));
			showCollectButton();
			break;
		case ENTERED:
			endSubmit();
			LotteryActivity.openLotteryDialog(activity, 2);
			break;
		case ENTERED_BEFORE:
			endSubmit();
			LotteryActivity.openLotteryDialog(activity, 4);
			break;
		case ENTRY_FAILED:
			endSubmit();
			LotteryActivity.openLotteryDialog(activity, 3);
			break;
		case ENTRY_ERROR:
			endSubmit();
			activity.showToast(activity.getString(R.string.request_failed));
			break;
		case NOTHING_TO_COLLECT:
			activity.showToast(activity.getString(R.string.lottery_collect_none));
			break;
		default:
			break;
		}
	}

	private void showCollectButton() {
		LotteryActivity.getCollectProgress(activity).setVisibility(View.GONE);
		LotteryActivity.getCollectButton(activity).setVisibility(View.VISIBLE);
	}

	/** The submit locked the phone field (TYPE_NULL); it takes input again. */
	private void endSubmit() {
		LotteryActivity.getDialogProgress(activity).setVisibility(View.GONE);
		LotteryActivity.getPhoneEdit(activity).setInputType(InputType.TYPE_CLASS_PHONE);
	}
}
