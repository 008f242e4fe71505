/*
 * Counts down a payment deadline in a TextView. Each tick writes the remaining minutes and seconds
 * and stores the remaining milliseconds as the view's tag. On finish it shows the expiry message,
 * sets the tag to "0", disables the container and, if asked, greys the text, adds an icon and
 * recolours the parent. Callers set the message and the highlight flag before start, and the
 * optional handler receives message 0 when time runs out.
 */
package com.elreza.createorder;

import com.elreza.R;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public class PaymentCountDownTimer extends CountDownTimer {
	/**
	 * 订单过期文字和背景是否变色,默认不变色
	 */
	private boolean highlightOnFinish;

	/**
	 * 提示消息
	 */
	public String expiredMessage = "支付超时，订单已过期";

	/**
	 * 显示支付倒计时的文字
	 */
	private TextView timerView;

	/**
	 * 显示支付倒计时的控件容器,用于倒计时结束后设置设置容器本身属性
	 */
	private View container;

	private Handler handler;

	public PaymentCountDownTimer(long millisInFuture, long countDownInterval,
			TextView view, View container, Handler handler) {
		super(millisInFuture, countDownInterval);
		timerView = view;
		this.container = container;
		this.handler = handler;
	}

	public void setExpiredMessage(String expiredMsg) {
		this.expiredMessage = expiredMsg;
	}

	public void setHighlightOnFinish(boolean highlightOnFinish) {
		this.highlightOnFinish = highlightOnFinish;
	}
	
	@Override
	public void onFinish() {
		/*
		 * 订单过期后显示过期提示消息,控件不能再被点击;需要变色时文字改为灰色,并且显示过期的icon
		 */
		timerView.setText(expiredMessage);
		timerView.setTag("0");
		container.setClickable(false);
		container.setEnabled(false);
		
		if(highlightOnFinish) {
			timerView.setTextColor(0xFF9A9A9A);
			timerView.setCompoundDrawablesWithIntrinsicBounds(timerView
					.getContext().getResources()
					.getDrawable(R.drawable.expiredIcon), null, null, null);
			
			// The cast assumes the timer view sits directly inside a LinearLayout; a parent of any
			// other type throws ClassCastException here.
			LinearLayout parentContainer = (LinearLayout)timerView.getParent();
			if(parentContainer != null) {
				parentContainer.setBackgroundColor(0xFFF3F2F1);
			}
		}
		
		if(handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onTick(long time) {
		long minutes = 0;
		long seconds = 0;

		minutes = time / (1000 * 60);
		// Example: 125000 ms gives minutes 2 and seconds (125000 - 120000) / 1000 = 5; leftover
		// milliseconds are dropped, so 999 ms shows 0 seconds.
		seconds = (time - minutes * 1000 * 60) / 1000;
		timerView.setText("支付剩余时间: " + minutes + "分" + seconds + "秒");
		// The tag holds the remaining milliseconds as a string, which onFinish replaces with "0",
		// so other code can read the state from the view itself.
		timerView.setTag(time + "");

	}
}
