// Stand-in for the iFlytek speech SDK: RecognizerDialog, the "speak now" dialog. There is no
// microphone or recogniser here: the dialog shows, hears nothing and ends with a "no speech"
// error (no results), as the SDK does when the user says nothing.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

public class RecognizerDialog extends Dialog {
	private RecognizerDialogListener listener;
	private String engine;
	private SpeechConfig.RATE sampleRate = SpeechConfig.RATE.rate16k;

	public RecognizerDialog(Context context, String params) {
		super(context);
		TextView text = new TextView(context);
		text.setText("请说话");
		text.setPadding(40, 40, 40, 40);
		setContentView(text);
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
		this.engine = engine;
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
		this.sampleRate = rate;
	}

	@Override
	public void show() {
		super.show();
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onEnd(new SpeechError(10118, "您好像没有说话哦"));
				}
			}
		});
	}
}
