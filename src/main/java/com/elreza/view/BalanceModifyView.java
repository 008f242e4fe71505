package com.elreza.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.response.PlaceOrderResponse;

/**
 * 支付页的订单金额面板: 商品、总价、优惠券、余额选择、还需支付、上次已付等各行.
 * 各行的显示和金额由支付页设置, 这里只显示商品和订单总价.
 */
public class BalanceModifyView {
	private final LinearLayout contentView;
	private final LinearLayout couponLayout;
	private final TextView couponText;
	private final LinearLayout chooseLayout;
	private final LinearLayout payLayout;
	private final LinearLayout needPayLayout;
	private final TextView needPayLabel;
	private final TextView payAmountText;
	private final TextView lastPaidText;
	private final LinearLayout extraLayout;
	private final LinearLayout halfBackLayout;

	/**
	 * @param source 登录来源(未用)
	 * @param mode 1: 余额支付, 显示余额选择行(checkBox)
	 */
	public BalanceModifyView(Context context, TransferGoodsInfo goodsInfo, PlaceOrderResponse response,
			String source, int mode, CheckBox checkBox) {
		contentView = newLayout(context, LinearLayout.VERTICAL);

		LinearLayout goodsLayout = newLayout(context, LinearLayout.HORIZONTAL);
		if (goodsInfo != null) {
			goodsLayout.addView(newText(context, goodsInfo.getFromCity()));
			goodsLayout.addView(newText(context, context.getString(R.string.balance_goods_price,
					goodsInfo.getFromAddress(), response == null ? "" : response.getBuyCount())));
		}
		contentView.addView(goodsLayout);

		LinearLayout totalLayout = newLayout(context, LinearLayout.HORIZONTAL);
		totalLayout.addView(newText(context, context.getString(R.string.balance_total_label)));
		totalLayout.addView(newText(context, response == null ? "" : context.getString(R.string.balance_amount,
				response.getAmount())));
		contentView.addView(totalLayout);

		couponLayout = newLayout(context, LinearLayout.HORIZONTAL);
		couponLayout.addView(newText(context, context.getString(R.string.balance_coupon_label)));
		couponText = newText(context, "");
		couponLayout.addView(couponText);
		contentView.addView(couponLayout);

		chooseLayout = newLayout(context, LinearLayout.HORIZONTAL);
		if (checkBox != null) {
			if (checkBox.getParent() instanceof ViewGroup) {
				((ViewGroup) checkBox.getParent()).removeView(checkBox);
			}
			chooseLayout.addView(checkBox);
		}
		chooseLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
		contentView.addView(chooseLayout);

		payLayout = newLayout(context, LinearLayout.VERTICAL);
		needPayLayout = newLayout(context, LinearLayout.HORIZONTAL);
		needPayLabel = newText(context, context.getString(R.string.balance_need_pay_label));
		payAmountText = newText(context, "");
		needPayLayout.addView(needPayLabel);
		needPayLayout.addView(payAmountText);
		payLayout.addView(needPayLayout);
		lastPaidText = newText(context, "");
		payLayout.addView(lastPaidText);
		contentView.addView(payLayout);

		extraLayout = newLayout(context, LinearLayout.VERTICAL);
		contentView.addView(extraLayout);
		halfBackLayout = newLayout(context, LinearLayout.VERTICAL);
		halfBackLayout.setVisibility(View.GONE);
		contentView.addView(halfBackLayout);
	}

	private static LinearLayout newLayout(Context context, int orientation) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(orientation);
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	private static TextView newText(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		return view;
	}

	public View getView() {
		return contentView;
	}

	public View getContentView() {
		return contentView;
	}

	public TextView getCouponText() {
		return couponText;
	}

	public LinearLayout getCouponLayout() {
		return couponLayout;
	}

	public LinearLayout getChooseLayout() {
		return chooseLayout;
	}

	public LinearLayout getPayLayout() {
		return payLayout;
	}

	public LinearLayout getNeedPayLayout() {
		return needPayLayout;
	}

	public LinearLayout getPayableLayout() {
		return needPayLayout;
	}

	public TextView getNeedPayLabel() {
		return needPayLabel;
	}

	public TextView getPayableLabel() {
		return needPayLabel;
	}

	public TextView getPayAmountText() {
		return payAmountText;
	}

	public TextView getPayableText() {
		return payAmountText;
	}

	public TextView getLastPaidText() {
		return lastPaidText;
	}

	public TextView getPreviousPaidText() {
		return lastPaidText;
	}

	public LinearLayout getExtraLayout() {
		return extraLayout;
	}

	public LinearLayout getExtraPayLayout() {
		return extraLayout;
	}

	public LinearLayout getHalfBackLayout() {
		return halfBackLayout;
	}
}
