/*
 * On message code 1, appends two rows to the result table for each lottery result, in order: a
 * grey title row, then an inflated winner row showing the winner's name, mobile and prize. Rows
 * are only ever added, never cleared, so each delivery of code 1 adds the whole list again.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elreza.entity.LycjResult;
import com.elreza.utils.AppUtils;

/**
 * 显示列表
 *
 */
class LotteryResultHandler extends Handler {

	final LotteryResultActivity activity;

	LotteryResultHandler(LotteryResultActivity a){
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {

		// Nothing is drawn if the handler's thread has been interrupted.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}

		switch (msg.what) {
		// 获取
		case 1:
			// A null or empty result list leaves the table untouched.
			if (activity.lotteryResults != null && !activity.lotteryResults.isEmpty()) {
				int size = activity.lotteryResults.size();
				for (int i = 0; i < size; i++) {
					LycjResult r = activity.lotteryResults.get(i);

					TextView topTitle = new TextView(activity);
					topTitle.setGravity(Gravity.CENTER_VERTICAL);
					topTitle.setPadding(AppUtils.dpToPx(5), 0, 0, 0);
					// Title rows are 30dp tall with 5dp of left padding and text size 12.
					topTitle.setHeight(AppUtils.dpToPx(30));
					topTitle.setTextColor(0xFF646464);
					topTitle.setTextSize(12);
					// The title is the result's start time followed by a label for the winning
					// users.
					topTitle.setText(r.getStartTime() + "中奖用户");
					topTitle.setBackgroundResource(R.drawable.lottery_result_title_bg);

					activity.resultTable.addView(topTitle, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));

					// The row is inflated with no parent, then attached with fill-width,
					// wrap-height table params.
					LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.lottery_result_item, null);
					((TextView)layout.findViewById(R.id.winner_name)).setText(r.getLuckyPerson().getName());
					((TextView)layout.findViewById(R.id.winner_id)).setText(r.getLuckyPerson().getMobile());
					((TextView)layout.findViewById(R.id.winner_info)).setText(r.getLuckyPerson().getPrize());

					activity.resultTable.addView(layout, new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
				}
			}
			break;
		}
	}

}
