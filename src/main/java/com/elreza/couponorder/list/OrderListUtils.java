/*
 * Static helpers for coupon screens. They build dashed divider lines and full-width radio buttons
 * with a left icon and an optional right arrow, set two-line coloured radio button text, and load
 * coupon icons with a fallback per coupon type. They also show the pay password dialog, whose
 * buttons are wired to CancelClickListener and ChangePasswordClickListener.
 */
package com.elreza.couponorder.list;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elreza.R;
import com.elreza.utils.AppUtils;
import com.elreza.utils.ImageLoader;
import com.elreza.view.ConfirmDialog;
import com.elreza.view.DashedLine;

public class OrderListUtils {

	/**
	 * Null and "" both come back as ""; any other string is returned unchanged.
	 */
	public static String nonEmptyOrEmpty(String original) {
		return TextUtils.isEmpty(original) ? "" : original;
	}

	public static void setRadioButtonText(RadioButton rb, String firstMessage,
			String firstColor, String secondMessage, String secondColor) {
		rb.setCompoundDrawablePadding(AppUtils.dpToPx(5.0F));
		try {
			// The first message is one line in firstColor and the second a smaller line in
			// secondColor. Both messages are inserted into the markup as given, so any tags in
			// them are parsed too.
			rb.setText(Html.fromHtml("<font color=\"" + firstColor + "\">"
					+ firstMessage + "</font>" + "<br>"
					+ "<small><font color=\"" + secondColor + "\">"
					+ secondMessage + "</font></small>"));
		} catch (Exception e) {
			// If the first attempt throws, the same two lines are built with fixed colours instead
			// of the given ones.
			rb.setText(Html.fromHtml("<font color=\"#393939\">" + firstMessage
					+ "</font>" + "<br>" + "<small><font color=\"#969696\">"
					+ secondMessage + "</font></small>"));
		}
	}

	public static View createDividerLine(Context context) {
		// The line spans the full width, is 2dp tall, has 10dp of padding on each side and uses a
		// fixed colour.
		DashedLine line = new DashedLine(context, 5.0F, 3.0F, Color.parseColor("#e3e2e1"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, AppUtils.dpToPx(2.0F));
		line.setPadding(AppUtils.dpToPx(10.0F), 0, AppUtils.dpToPx(10.0F), 0);
		line.setLayoutParams(params);
		return line;
	}

	public static RadioButton createRadioButton(Context context,
			Drawable drawable) {
		RadioButton radioButton = new RadioButton(context);
		radioButton.setLineSpacing(0.2f, 1);
		radioButton.setPadding(AppUtils.dpToPx(10.0F), 0, AppUtils.dpToPx(10.0F), 0);
		RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Sets the height to 54dp after construction, overriding the WRAP_CONTENT passed above.
		params1.height = AppUtils.dpToPx(54.0F);
		radioButton.setLayoutParams(params1);
		// A transparent button drawable hides the standard radio circle, leaving only the compound
		// drawables and the background.
		radioButton.setButtonDrawable(android.R.color.transparent);
		Drawable drawableRight = context.getResources().getDrawable(
				R.drawable.arrow_right);
		// setCompoundDrawables draws with each drawable's bounds, so the arrow gets its intrinsic
		// size here. The left icon must already have bounds, which loadIconDrawable sets.
		drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
				drawableRight.getIntrinsicHeight());
		radioButton.setCompoundDrawables(drawable, null, drawableRight, null);
		radioButton.setCompoundDrawablePadding(AppUtils.dpToPx(10.0F));
		radioButton.setBackgroundResource(R.drawable.radio_button_bg);
		return radioButton;
	}

	/**
	 * Same as createRadioButton, except that the right arrow is added only when needArrow is true.
	 */
	public static RadioButton createRadioButtonWithArrow(Context context,
			Drawable drawable,boolean needArrow) {
		RadioButton radioButton = new RadioButton(context);
		radioButton.setLineSpacing(0.2f, 1);
		radioButton.setPadding(AppUtils.dpToPx(10.0F), 0, AppUtils.dpToPx(10.0F), 0);
		RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params1.height = AppUtils.dpToPx(54.0F);
		radioButton.setLayoutParams(params1);
		radioButton.setButtonDrawable(android.R.color.transparent);
		if(needArrow)
		{
			Drawable drawableRight = context.getResources().getDrawable(
					R.drawable.arrow_right);
			drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),
					drawableRight.getIntrinsicHeight());
			radioButton.setCompoundDrawables(drawable, null, drawableRight, null);
		}
		else
		{
			radioButton.setCompoundDrawables(drawable, null, null, null);
		}

		radioButton.setCompoundDrawablePadding(AppUtils.dpToPx(10.0F));
		radioButton.setBackgroundResource(R.drawable.radio_button_bg);
		return radioButton;
	}

	/**
	 * Returns the named icon from ImageLoader. It falls back to the default for type when the name
	 * is empty, when loading returns null or when loading throws. The result is bounded to 30dp
	 * square for use with setCompoundDrawables.
	 */
	public static Drawable loadIconDrawable(Context context, int type,
			String iconName) {
		Drawable drawable = null;
		if (!TextUtils.isEmpty(iconName)) {
			try {
				drawable = ImageLoader.loadDrawable(context, ".coupon",
						iconName);
				if (drawable == null) {
					drawable = getDefaultIcon(context, type);
				}
			} catch (Exception e) {
				drawable = getDefaultIcon(context, type);
			}
		} else {
			drawable = getDefaultIcon(context, type);
		}
		// Types not listed in getDefaultIcon give null here, which is returned as is.
		if (drawable != null)
			drawable.setBounds(0, 0, AppUtils.dpToPx(30.0F), AppUtils.dpToPx(30.0F));
		return drawable;
	}

	/**
	 * Types 2, 3 and 7 share one icon, and types 1, 4 and 6 each have their own; for example, type
	 * 3 gives coupon_icon_2 and type 5 gives null.
	 */
	private static Drawable getDefaultIcon(Context context, int type) {
		Drawable drawable = null;
		if (type == 1)
			drawable = context.getResources().getDrawable(
					R.drawable.coupon_icon_1);
		else if (type == 2)
			drawable = context.getResources().getDrawable(
					R.drawable.coupon_icon_2);
		else if (type == 3)
			drawable = context.getResources().getDrawable(
					R.drawable.coupon_icon_2);
		else if (type == 4)
			drawable = context.getResources().getDrawable(
					R.drawable.coupon_icon_4);
		else if (type == 6)
			drawable = context.getResources().getDrawable(
					R.drawable.coupon_icon_6);
		else if (type == 7)
			drawable = context.getResources().getDrawable(
					R.drawable.coupon_icon_2);
		return drawable;
	}

	public static void showPasswordDialog(Context context,
			CheckBox checkBox) {
		// The positive button's handler reads its base URL and session id from these preferences.
		SharedPreferences prefs = context.getSharedPreferences(
				"wowoPrefs", Activity.MODE_PRIVATE);
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitle(R.string.pay_password_title);
		dialog.setMessageResWithGravity(
				R.string.pay_password_message, 3);

		// Both handlers receive the checkbox, and each unchecks it.
		dialog.setPositiveButton("设置",
				new ChangePasswordClickListener(checkBox,
						dialog, prefs, context));
		dialog.setNegativeButtonRes(R.string.btn_cancel,
				new CancelClickListener(dialog, checkBox));
		// Not cancelable, so the dialog closes only through one of its two buttons, and the
		// checkbox is reset whichever one is used.
		dialog.setCancelable(false);
		dialog.show();
	}

}
