/*
 * Handles clicks on the score center page by comparing the clicked view with the page's fields.
 * The detail text closes the page. The voucher and score areas open a help web page with a title
 * and url. The record and exchange areas open the score record and voucher exchange pages. The
 * checks are separate ifs, not else-ifs.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

import com.elreza.R;
import com.elreza.LotteryWebActivity;

/**
 * 积分中心点击处理类.
 */
class ScoreCenterClickListener implements View.OnClickListener
{
	/** 积分中心页面.*/
	final ScoreCenterActivity activity;

	/**
	 * 构造方法.
	 *
	 * @param activity 积分中心页面
	 */
	ScoreCenterClickListener(final ScoreCenterActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 点击事件回调.
	 *
	 * @param target 当前被单击的view.
	 */
	@Override
	public void onClick(final View target)
	{
		// Views are compared by reference, so only the exact view objects held by the page match.
		if (target == activity.detailText)
		{
			activity.finish();
		}

		if (target == activity.voucherLayout)
		{
			// 打开帮助网页.
			Intent instructionsIntent = new Intent(activity, LotteryWebActivity.class);
			// Both help branches pass the page title and address under the title and url extra
			// keys.
			instructionsIntent.putExtra("title", activity.getResources().getString(R.string.voucher_help_title));
			instructionsIntent.putExtra("url", "http://msite.dealsite.example/ClientAssist/help02.html");
			activity.startActivity(instructionsIntent);
		}

		if (target == activity.checkVoucherLayout)
		{
			// 跳到积分记录页面.
			Intent checkVoucherIntent = new Intent(activity, ScoreRecordActivity.class);
			// The record page is opened on top, and this page stays in the back stack.
			activity.startActivity(checkVoucherIntent);
		}

		if (target == activity.exchangeLayout)
		{
			// 跳到兑换优惠券页面.
			Intent checkVoucherIntent = new Intent(activity, ExchangeVoucherListActivity.class);
			activity.startActivity(checkVoucherIntent);
		}

		if (target == activity.scoreLayout)
		{
			// 打开帮助网页.
			Intent instructionsIntent = new Intent(activity, LotteryWebActivity.class);
			instructionsIntent.putExtra("title", activity.getResources().getString(R.string.score_help_title));
			instructionsIntent.putExtra("url", "http://msite.dealsite.example/clientassist/help06.html");
			activity.startActivity(instructionsIntent);
		}
	}
}
