/*
 * Builds and shows a loading dialog whose text can be changed after it appears. showDialog
 * inflates the layout, keeps its message TextView in a field, sizes the window from the display
 * width and shows the dialog. setMessage writes through that field, so it needs an earlier
 * showDialog call and updates only the most recently shown dialog.
 */
package com.elreza.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elreza.R;

/**
 * 模拟对话框，可控制文字内容
 * 
 */
public class LoadingDialogBuilder {
	private Activity activity;
	private int width;
	private TextView messageView;
	private String message;

	public LoadingDialogBuilder(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}
	
	/**
	 * The name most screens use: builds the dialog and shows it, cancelable.
	 */
	public Dialog create() {
		return showDialog(true);
	}

	/**
	 * Identical to create: both show the dialog immediately and return it.
	 */
	public Dialog show() {
	    
        return showDialog(true);
    }

	public Dialog showDialog(boolean cancelable) {
		Dialog dialog = new Dialog(activity,
				R.style.loadingDialog);

		width = activity.getWindowManager().getDefaultDisplay()
				.getWidth() - 400;
		
		View v2 = LayoutInflater.from(activity).inflate(R.layout.loadingDialog, null);
		dialog.setContentView(v2);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		messageView = (TextView) dialog.findViewById(R.id.message);
        messageView.setText(message);
        
		dialog.setCancelable(cancelable);
		
		// For a display 1080 pixels wide, this gives a window 810 wide and 245 high: 1080 × 0.75 =
		// 810, and 1080 × 0.2275 = 245.7, truncated.
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽度
        lp.height = (int) (d.getWidth() * 0.65*0.35); // 高度设置为屏幕宽度的0.65*0.35
        lp.width = (int) (d.getWidth() * 0.75); // 宽度设置为屏幕宽度的0.75
        dialog.getWindow().setAttributes(lp);
		dialog.show();
		return dialog;
	}

	public void setMessage(String msg) {

        messageView.setText(msg);

    }

}
