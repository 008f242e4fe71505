/*
 * Builds a centred confirmation dialog from the confirm_dialog layout. Its title, message and
 * buttons are looked up when a setter runs, and are changed and made visible only when that setter
 * gets non-empty text. Two constructors instead build a timed notice: they hide the button row and
 * schedule a one-shot Timer task. That task's run posts message 0 to a DismissHandler, which
 * dismisses the dialog on the handler's thread. A free-form text tag and a back-key switch travel
 * with the dialog for callers to set and read.
 */
package com.elreza.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 封装一个显示确认信息的dialog
 * 
 */
public class ConfirmDialog extends Dialog {

	private TextView titleView;
	private TextView messageView;
	private Button positiveButton;
	private Button negativeButton;
	private CheckBox checkBox;
	private View extraView;// 其他布局
	/**
	 * Opaque tag for callers: ClosedClickListener stores "1" and DuplicateClickListener "2" before
	 * showing this dialog, and getText returns it unchanged.
	 */
	private String text;
	/** 返回键是否可关闭 */
	private Boolean cancelable = true;

	/**
	 * Created while the dialog is constructed, so Handler's default constructor ties it to the
	 * constructing thread's Looper; DismissTask posts here because its run executes on a Timer
	 * thread.
	 */
	private Handler dismissHandler = new DismissHandler(this);

	/**
	 * Used to resolve string resources; every constructor casts its context to this, so a context
	 * that is not an Activity throws ClassCastException.
	 */
	private Activity activity;

	public ConfirmDialog(Context context) {
		super(context, R.style.dialog);
		activity = (Activity) context;
		setContentView(R.layout.confirm_dialog);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
	}

	/** 内容由 builder 给定 */
	public ConfirmDialog(Context context, ConfirmDialogBuilder builder) {
		// this(context) sets the layout before builder.apply, so any setter the builder calls can
		// find its views.
		this(context);
		builder.apply(this);
	}

	/**
	 * dismissAfter must come first because it sets the layout that setMessageRes searches for the
	 * message view.
	 */
	public ConfirmDialog(Context context, int timer, int messageId) {
		super(context, R.style.dialog);
		activity = (Activity) context;
		dismissAfter(timer);
		setMessageRes(messageId);
	}

	public ConfirmDialog(Context context, int timer, String message) {
		super(context, R.style.dialog);
		activity = (Activity) context;
		dismissAfter(timer);
		setMessage(message);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * The seconds are turned into milliseconds, e.g. 3 schedules the dismiss at 3000 ms; each call
	 * creates its own Timer, which the task holds.
	 */
	private void dismissAfter(int seconds) {
		setContentView(R.layout.confirm_dialog);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// 清楚控件
		((LinearLayout) findViewById(R.id.button_layout)).setVisibility(View.GONE);
		DismissTask task = new DismissTask();
		task.timer.schedule(task, seconds * 1000);
	}

	/** 定时任务 */
	private class DismissTask extends TimerTask {

		private Timer timer = new Timer();

		@Override
		public void run() {
			dismissHandler.sendEmptyMessage(0);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
	}

	/**
	 * Blank or null text skips the title entirely, leaving it as the layout defines it; the same
	 * rule holds for every message and button setter below.
	 */
	public void setTitleText(String text) {
		if (!TextUtils.isEmpty(text)) {
			titleView = (TextView) findViewById(R.id.title);
			titleView.setText(text);
			titleView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void setTitle(int id) {
		String text = activity.getString(id);
		if (!TextUtils.isEmpty(text)) {
			titleView = (TextView) findViewById(R.id.title);
			titleView.setText(text);
			titleView.setVisibility(View.VISIBLE);
		}
	}
	public void showExtra() {
		extraView = (View) findViewById(R.id.extra_layout);
		extraView.setVisibility(View.VISIBLE);
	}

	public void setMessage(String text) {
		if (!TextUtils.isEmpty(text)) {
			messageView = (TextView) findViewById(R.id.message);
			messageView.setText(text);
			messageView.setVisibility(View.VISIBLE);
		}
	}

	public void setMessageWithGravity(String text, int gravity) {
		if (!TextUtils.isEmpty(text)) {
			messageView = (TextView) findViewById(R.id.message);
			messageView.setGravity(gravity);
			messageView.setText(text);
			messageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * size goes to TextView.setTextSize, so it is in scaled pixels; marginBottom becomes bottom
	 * padding and zeroes the other three paddings; the listener makes the message itself
	 * clickable.
	 */
	public void setMessageStyled(String text, int size, int marginBottom,
			View.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			messageView = (TextView) findViewById(R.id.message);
			messageView.setText(text);
			messageView.setPadding(0, 0, 0, marginBottom);
			messageView.setTextSize(size);
			messageView.setVisibility(View.VISIBLE);
			messageView.setOnClickListener(listener);
		}
	}

	public void setMessageRes(int id) {
		String text = activity.getString(id);
		if (!TextUtils.isEmpty(text)) {
			messageView = (TextView) findViewById(R.id.message);
			messageView.setText(text);
			messageView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Delegates after resolving the resource, so an empty resource string changes nothing.
	 */
	public void setMessageResWithGravity(int id, int gravity) {
		String text = activity.getString(id);
		setMessageWithGravity(text, gravity);
	}

	public CheckBox getCheckBox() {
		checkBox = (CheckBox) findViewById(R.id.check_box);
		return checkBox;
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			positiveButton = (Button) findViewById(R.id.positive_button);
			positiveButton.setText(text);
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setOnClickListener(listener);
		}
	}

	public void setPositiveButtonRes(int id, View.OnClickListener listener) {
		String text = activity.getString(id);
		if (!TextUtils.isEmpty(text)) {
			positiveButton = (Button) findViewById(R.id.positive_button);
			positiveButton.setText(text);
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setOnClickListener(listener);
		}
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		if (!TextUtils.isEmpty(text)) {
			negativeButton = (Button) findViewById(R.id.negative_button);
			negativeButton.setText(text);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setOnClickListener(listener);
		}
	}

	public void setNegativeButtonRes(int id, View.OnClickListener listener) {
		String text = activity.getString(id);
		if (!TextUtils.isEmpty(text)) {
			negativeButton = (Button) findViewById(R.id.negative_button);
			negativeButton.setText(text);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setOnClickListener(listener);
		}
	}

	/**
	 * Only records the flag for onKeyDown; the superclass's own cancel setting is not updated
	 * here.
	 */
	@Override
	public void setCancelable(boolean flag) {
		cancelable = flag;
	}
	/**
	 * When not cancelable the back key is consumed by returning true and the dialog stays;
	 * otherwise the dialog is dismissed and the event still goes to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!cancelable) {
				return true;
			} else {
				dismiss();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
