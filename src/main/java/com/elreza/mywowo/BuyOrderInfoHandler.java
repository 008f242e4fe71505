/*
 * Runs after a detail request has stored cashBackResponse on MobileBuyOrderActivity; the message
 * itself is ignored, and the activity's fields decide the outcome. It hides the progress views
 * first. Then it takes one of three paths: it stores the first CashBackInfo as orderInfo and sets
 * up the comment and cash-back panels, or it shows the server message in loadingText, or, with no
 * response at all, it shows only errorText.
 */
package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.entity.CashBackInfo;

import java.util.List;

/**
 * 
 * @func 请求返利详情Handler
 */
class BuyOrderInfoHandler extends Handler
{
	final MobileBuyOrderActivity activity;

	BuyOrderInfoHandler(MobileBuyOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		// Both loading indicators are hidden whatever the outcome. The error branches below may
		// show loadingText again to carry a message.
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingText.setVisibility(View.GONE);
		// 检验数据是否请求成功
		// 判断数据是否请求成功
		if (activity.cashBackResponse != null)
		{
			String respMsg = activity.cashBackResponse.getTxt();
			// ret is turned into a string so it can be compared with "102" below; for example, a
			// ret of 102 becomes "102".
			String code = activity.cashBackResponse.getRet()+"";

			List<CashBackInfo> infos = activity.cashBackResponse.getCashBackInfos();
			if (infos != null && infos.size() > 0)
			{
				// Only the first entry is used, and any further entries are ignored.
				activity.orderInfo = infos.get(0);
				// A non-null entry goes on to checkSessionTimeout and then to the panel setup
				// below. A null entry is handled like an empty list.
				if (activity.orderInfo != null)
					activity.checkSessionTimeout();
				else
				{
					activity.contentLayout.setVisibility(View.GONE);
					activity.loadingText.setVisibility(View.VISIBLE);
					activity.errorText.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(respMsg))
					{
						activity.loadingText.setText(respMsg);
						// For ret 102, the on-screen text is replaced by a fixed string resource,
						// and the server text is shown as a short toast instead.
						if("102".equals(code)){
							activity.loadingText.setText(R.string.code102Message);
							Toast.makeText(activity.activityContext, respMsg, Toast.LENGTH_SHORT).show();
						}
					}
					else
						activity.loadingText.setText(R.string.loadFailedText);
					// Return here so the comment-state code below never reads a null orderInfo.
					return;
				}
				
				// 0:不显示
				// 1:显示不可以评价的评价框
				if ("0".equals(activity.orderInfo.getCommentState()))
				{
					// Comment state "0" hides both the cash-back panel and the rating panel.
					activity.cashBackLayout.setVisibility(View.GONE);
					activity.ratingLayout.setVisibility(View.GONE);
				}
				else if ("1".equals(activity.orderInfo.getCommentState()))
				{
					activity.cashBackLayout.setVisibility(View.GONE);
					activity.ratingLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					// Any other comment state, including null, shows the cash-back panel filled
					// with the rating text, the parsed score and the comment.
					activity.cashBackLayout.setVisibility(View.VISIBLE);
					activity.ratingLayout.setVisibility(View.GONE);
					activity.ratingLabel.setText(activity.orderInfo.getRatingText());
					activity.ratingBar.setRating(Float.parseFloat(activity.orderInfo.getScore()));
					activity.commentText.setText(activity.orderInfo.getComment());
				}
			}
			else
			{
				activity.contentLayout.setVisibility(View.GONE);
				activity.loadingText.setVisibility(View.VISIBLE);
				activity.errorText.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(respMsg))
				{
					activity.loadingText.setText(respMsg);
					if("102".equals(code)){
						activity.loadingText.setText(R.string.code102Message);
						Toast.makeText(activity.activityContext, respMsg, Toast.LENGTH_SHORT).show();
					}
				}
				else
					activity.loadingText.setText(R.string.loadFailedText);
			}
		}
		else
		{
			// A null response shows only errorText, with no message text.
			activity.contentLayout.setVisibility(View.GONE);
			activity.loadingText.setVisibility(View.GONE);
			activity.errorText.setVisibility(View.VISIBLE);
		}
	}
}
