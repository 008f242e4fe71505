/*
 * Fills the refund process page on its handler thread when message 1000 arrives; nodesResponse
 * must already be set. It writes the summary texts and keeps the help url and node list on the
 * page. Then, for each node, it appends to nodeLayout a time line, a status line, a type line and
 * a dashed divider. Only the last node's status and type get the highlight colour.
 */
package com.elreza.mywowo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.RefundNode;
import com.elreza.utils.AppUtils;
import com.elreza.view.DashedLine;

/**
 * 退款流程消息处理类
 */
class RefundProcessHandler extends Handler
{
	/** 退款流程页面 */
	final RefundProcessActivity activity;

	/**构造方法*/
	RefundProcessHandler(RefundProcessActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 处理消息
	 */
	@Override
	public void handleMessage(Message msg)
	{
		// The base handler runs first. Any what value other than 1000 is then ignored.
		super.handleMessage(msg);

		switch (msg.what)
		{
			case 1000:
			{
				activity.scrollView.setVisibility(View.VISIBLE);

				// 创建退款流程动态节点
				activity.refundStatusText.setText(TextUtils.isEmpty(activity.pageTitle) ? "" : activity.pageTitle);
				// The amount and refundNum labels come from string resources and are added only
				// when a value exists. An empty value gives empty text with no label.
				activity.refundAmountText.setText(TextUtils.isEmpty(activity.nodesResponse.getRefundAmount()) ? "" : activity.getString(R.string.refund_amount_label)
						+ activity.nodesResponse.getRefundAmount());
				activity.refundTimeText.setText(TextUtils.isEmpty(activity.nodesResponse.getRefundNum()) ? "" : activity.getString(R.string.refund_time_label) + activity
						.nodesResponse.getRefundNum());
				activity.refundReasonText.setText(TextUtils.isEmpty(activity.nodesResponse.getDesc()) ? "" : activity.nodesResponse.getDesc());

				activity.helpUrl = activity.nodesResponse.getHelpUrl();
				activity.refundNodes = activity.nodesResponse.getRefundNodes();

				if (activity.refundNodes != null && activity.refundNodes.size() > 0)
				{
					// retryCount is set to the node count. It bounds the loop and marks the last
					// node at index retryCount - 1: with 3 nodes, index 2 is highlighted.
					activity.retryCount = activity.refundNodes.size();
					for (int i = 0; i < activity.retryCount; i++)
					{
						RefundNode refundNode = (RefundNode) activity.refundNodes.get(i);
						String recordTime = refundNode.getTime();
						String recordStatus = refundNode.getStatus();
						String recordType = refundNode.getType();

						// Views are built in code from activity.context, and each node adds
						// exactly four children in a fixed order.
						TextView timeText = new TextView(activity.context);
						timeText.setText(TextUtils.isEmpty(recordTime) ? "" : recordTime);
						// The time line uses 14sp grey text. The status and type lines use 15sp.
						timeText.setTextSize(14);
						timeText.setCompoundDrawablePadding(AppUtils.dpToPx(3));
						timeText.setGravity(Gravity.CENTER_VERTICAL);
						LinearLayout.LayoutParams timeTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
						timeText.setLayoutParams(timeTextLayoutParams);
						timeText.setTextColor(Color.parseColor("#a1a3a5"));

						TextView statusText = new TextView(activity.context);
						statusText.setText(TextUtils.isEmpty(recordStatus) ? "" : recordStatus);
						statusText.setTextSize(15);
						statusText.setCompoundDrawablePadding(AppUtils.dpToPx(3));
						statusText.setGravity(Gravity.CENTER_VERTICAL);
						LinearLayout.LayoutParams statusTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
						statusText.setPadding(0, AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10));
						statusText.setLayoutParams(statusTextLayoutParams);
						// The last node's status and type use orange; the others use dark grey.
						if (i == activity.retryCount - 1)
						{
							statusText.setTextColor(Color.parseColor("#ff8d12"));
						}
						else
						{
							statusText.setTextColor(Color.parseColor("#616365"));
						}

						TextView typeText = new TextView(activity.context);
						typeText.setText(TextUtils.isEmpty(recordType) ? "" : recordType);
						typeText.setTextSize(15);
						typeText.setCompoundDrawablePadding(AppUtils.dpToPx(3));
						typeText.setGravity(Gravity.CENTER_VERTICAL);
						LinearLayout.LayoutParams typeTextLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
						typeText.setLayoutParams(typeTextLayoutParams);
						typeText.setPadding(0, 0, 0, AppUtils.dpToPx(12));
						if (i == activity.retryCount - 1)
						{
							typeText.setTextColor(Color.parseColor("#ff8d12"));
						}
						else
						{
							typeText.setTextColor(Color.parseColor("#616365"));
						}
						// Children are appended after anything nodeLayout already holds.
						activity.nodeLayout.addView(timeText);
						activity.nodeLayout.addView(statusText);
						activity.nodeLayout.addView(typeText);

						// A 2dp-high divider follows every node, the last one included.
						DashedLine dashedLine = new DashedLine(activity.context, 5.0f, 3.0f, Color.parseColor("#e3e2e1"));
						dashedLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(2)));
						activity.nodeLayout.addView(dashedLine);
					}
				}
				break;
			}
		}

	}

}
