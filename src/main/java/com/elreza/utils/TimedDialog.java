/*
 * Shows a single message in a dialog that closes itself after a timeout. The constructor schedules
 * a DismissTask on its own Timer. When the task fires on the timer thread, it sends message 0 to
 * the DismissHandler, which dismisses the dialog on the thread that created it.
 */
package com.elreza.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import com.elreza.R;

import java.util.Timer;
import java.util.TimerTask;

public class TimedDialog extends Dialog {
	private String message = "";
	private Activity activity;
	/**
	 * Created in a field initializer, so it binds to the Looper of the thread that constructs the
	 * dialog.
	 */
	private Handler dismissHandler = new DismissHandler(this);

	public TimedDialog(Context context, int timeoutInSeconds, String message) {
		super(context,R.style.dialogTheme);
		// The context must be an Activity, because onCreate sizes the dialog through its window
		// manager.
		this.activity = (Activity) context;
		this.message = message;

		DismissTask task = new DismissTask();
		// The delay counts from construction, not from show().
		task.timer.schedule(task, timeoutInSeconds * 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.timedDialog);

		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		Display display = this.activity.getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams p = this.getWindow().getAttributes();
		// Both sizes come from the screen width: a 1080 px width gives a height of 245 (1080 ×
		// 0.2275, truncated) and a width of 810.
		p.height = (int) (display.getWidth() * 0.65 * 0.35); // 高度设置为屏幕宽度的0.65*0.35
		p.width = (int) (display.getWidth() * 0.75); // 宽度设置为屏幕宽度的0.75
		this.getWindow().setAttributes(p);

		TextView text = (TextView) this.findViewById(R.id.timedDialogMessage);
		text.setText(this.message);
	}

	private class DismissTask extends TimerTask {
		private Timer timer;

		public DismissTask() {
			this.timer = new Timer();
		}

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 0;
			TimedDialog.this.dismissHandler.sendMessage(msg);
		}
	}
}
