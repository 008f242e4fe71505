package com.elreza;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.utils.AppConfig;

/**
 * 抽奖页和抽奖对话框的点击事件
 */
class LotteryClickListener implements View.OnClickListener {

	final LotteryActivity activity;

	LotteryClickListener(LotteryActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v) {
		GroupBuyDetail detail = LotteryActivity.getGroupBuyDetail(activity);
		boolean login = activity.prefs.getBoolean("weather_login_before", false);
		switch (v.getId()) {
		case R.id.btn_back:
			activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			break;
		case R.id.collect:
			// 未登录先登录，登录后由LotteryReceiver继续收藏
			if (login) {
				LotteryActivity.startToggleCollect(activity);
			} else {
				openLogin("lotterycollect");
			}
			break;
		case R.id.lot_button:
			// 未登录先登录，登录后由LotteryReceiver打开抽奖对话框
			if (detail == null) {
				break;
			}
			if (login) {
				LotteryActivity.openLotteryDialog(activity, 1);
			} else {
				openLogin("lottery");
			}
			break;
		case R.id.lot_continue:
			LotteryActivity.getDialogProgress(activity).setVisibility(View.VISIBLE);
			LotteryActivity.startSubmitEntry(activity);
			break;
		case R.id.lot_ok:
			LotteryActivity.getDialog(activity).dismiss();
			LotteryActivity.getButtonLayout(activity).setVisibility(View.VISIBLE);
			break;
		default:
			// 大图和活动说明：打开活动详情网页
			if (detail != null && !TextUtils.isEmpty(detail.getUrl())) {
				Intent intent = new Intent(activity, LotteryWebActivity.class);
				intent.putExtra("title", detail.getTitle());
				intent.putExtra("url", detail.getUrl());
				activity.startActivity(intent);
			}
			break;
		}
	}

	private void openLogin(String from) {
		AppConfig.flagR = false;
		Intent intent = new Intent(activity, LoginRegActivity.class);
		intent.putExtra("enter", from);
		activity.startActivity(intent);
	}
}
