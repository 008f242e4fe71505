/*
 * Centered dialog that shows the password_dialog layout, sized from the screen width and opened
 * with the dialog_animation window animation.
 */
package com.elreza.createorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.elreza.R;

public class PasswordDialog extends Dialog {
	private Activity activity;

	public PasswordDialog(Context context) {
		super(context, R.style.dialog_theme);
		// The context must be an Activity, or this cast throws ClassCastException; onCreate uses
		// that activity to get the display size.
		activity = (Activity) context;
		this.setContentView(R.layout.password_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		// Both dimensions come from the display width. On a 1080-pixel-wide screen the dialog is
		// 810 high and 972 wide.
		params.height = (int) (display.getWidth() * 0.75);
		params.width = (int) (display.getWidth() * 0.9);
		getWindow().setAttributes(params);
		getWindow()
				.setWindowAnimations(R.style.dialog_animation);// 设置窗口弹出动画
	}

}
