/*
 * Watches one quantity field in a list of per-model fields. It clamps the typed amount to
 * maxQuantity, writes it as the buy count of entry index in selectedInventory, sets the minus and
 * plus button images, then sums all count fields into totalCount. From that total it sets the
 * package fee against minFeeThreshold, writes the total price to two text views and refreshes the
 * ManJian states.
 */
package com.elreza.createorder;

import com.elreza.R;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.elreza.creatorder.util.OrderConstants;
import com.elreza.entity.Inventory;

import java.util.List;

class ProduceOrderQuantityWatcher implements TextWatcher {
	final ProduceOrderActivity activity;
	final EditText text;
	final int maxQuantity;
	final int minQuantity;
	final int index;
	final TextView priceView;
	final TextView totalView;
	final int count;
	final List editTexts;

	/**
	 * Arguments come in the order min, max, index, the two button views, the field count and the
	 * field list; the selected-quantity watcher takes max before min.
	 */
	ProduceOrderQuantityWatcher(ProduceOrderActivity produceorderactivity,
			EditText edittext, int i, int j, int k, TextView textview,
			TextView textview1, int l, List list) {
		this.activity = produceorderactivity;
		this.text = edittext;
		this.minQuantity = i;
		this.maxQuantity = j;
		this.index = k;
		this.priceView = textview;
		this.totalView = textview1;
		this.count = l;
		this.editTexts = list;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String s = text.getText().toString().trim();
		// When min exceeds max, the stored buy count is not touched.
		if (minQuantity <= maxQuantity) {
			if ((s == null) || s.equals("") || s.equals("0") || s.equals("000")) {
				((Inventory) activity.selectedInventory.get(index)).setBuyCount("0");
			} else {
				// A value starting with three zeros has its first two characters dropped, so
				// "0005" is redisplayed as "05"; the parse below still uses the original string.
				if (s.startsWith("000")) {
					text.setText(s.substring(2, s.length()));
				}
				if (minQuantity <= maxQuantity) {
					// Example: with max 10, typing "25" sets the field to "10", and since the buy
					// count is read back from the field it stores "10".
					if (Integer.parseInt(s) > maxQuantity) {
						text.setText((new StringBuilder(String
								.valueOf(maxQuantity))).toString());
					}
				} else {
					text.setText("0");
				}
				((Inventory) activity.selectedInventory.get(index)).setBuyCount(text
						.getText().toString());
			}
		}
		// Both buttons are disabled when no range is possible; otherwise minus turns off at min
		// and plus at max, and an empty field leaves the images unchanged.
		if ((minQuantity == maxQuantity) || (minQuantity > maxQuantity)) {
			activity.setButtonDrawables(priceView, totalView, R.drawable.minusDisabled, R.drawable.plusDisabled);
		} else {
			String s1 = text.getText().toString();
			if (!TextUtils.isEmpty(s1)) {
				if (Integer.parseInt(s1) == maxQuantity) {
					activity.setButtonDrawables(priceView, totalView, R.drawable.minusEnabled, R.drawable.plusDisabled);
				} else if (Integer.parseInt(s1) == minQuantity) {
					activity.setButtonDrawables(priceView, totalView, R.drawable.minusDisabled, R.drawable.plusEnabled);
				} else {
					activity.setButtonDrawables(priceView, totalView, R.drawable.minusEnabled, R.drawable.plusEnabled);
				}
			}
		}
		activity.totalCount = 0;
		// totalCount is rebuilt from every field rather than adjusted, with empty fields counting
		// as 0.
		for (int i = 0; i < count; i++) {
			EditText edittext = (EditText) editTexts.get(i);
			String s2 = edittext.getText().toString();
			if (!TextUtils.isEmpty(s2)) {
				activity.totalCount += Integer.parseInt(edittext
						.getText().toString());
			}
		}

		// The fee rule runs only for a positive threshold: reaching it makes the fee 0.00, and
		// below it the fee is goodsInfo's postage, or "0" when the postage is empty.
		if (!TextUtils.isEmpty(activity.minFeeThreshold)
				&& (Integer.parseInt(activity.minFeeThreshold) > 0)) {
			if (activity.totalCount >= Integer
					.parseInt(activity.minFeeThreshold)) {
				activity.feeText.setText("￥0.00");
				activity.packageFee = "0.00";
			} else {
				activity.packageFee = TextUtils.isEmpty(activity.goodsInfo.getPostage()) ? "0"
						: activity.goodsInfo.getPostage();
				activity.feeText.setText("￥"
						+ activity.goodsInfo
								.getPostage());
			}
		}
		
		// Example: 3 items at price "12.5" with fee "6" give 3 * 12.5 + 6 = 43.5, formatted by
		// DECIMAL_FORMAT with grouping commas stripped; without a threshold, packageFee keeps its
		// earlier value.
		activity.totalPriceText
				.setText(OrderConstants.DECIMAL_FORMAT.format(activity.totalCount
						* Float.parseFloat(activity.goodsInfo.getPrice())
						+ Float.parseFloat(activity.packageFee)).replaceAll(",", ""));
		activity.totalPriceSummary
				.setText(OrderConstants.DECIMAL_FORMAT.format(activity.totalCount
						* Float.parseFloat(activity.goodsInfo.getPrice())
						+ Float.parseFloat(activity.packageFee)).replaceAll(",", ""));

		// ManJian states are recomputed only when the list has entries.
		if ((activity.manJians != null)
				&& (activity.manJians.size() > 0)) {
			activity.updateManJianStates();
			activity.manJianAdapter
					.notifyDataSetChanged();
		}

	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

}
