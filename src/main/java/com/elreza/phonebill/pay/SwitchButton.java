/*
 * Compound view that inflates its own layout and shows one of two icon-and-label pairs depending
 * on a boolean. Tapping the body, calling toggle, or calling setChecked with a new value flips the
 * state, redraws it and then calls the toggle listener. setSwitchEnabled only blocks taps.
 */
package com.elreza.phonebill.pay;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.R;

/**
 * 开关
 */
public class SwitchButton extends RelativeLayout implements
		View.OnClickListener {

	private Context context;
	private TextView onIcon;
	private TextView offIcon;
	private TextView onLabelView;
	private TextView offLabelView;
	private RelativeLayout switchBody;
	private boolean checked;
	private boolean enabled = true;
	private String onLabel = "on";
	private String offLabel = "off";
	private String configText;

	/** 事件监听器 */
	private ToggleListener toggleListener = new SwitchNoopListener(this);

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.switch_button);
		configText = a.getString(R.styleable.switch_button_text);
		if (configText == null || "".equals(configText)) {
			onLabel = "on";
			offLabel = "off";
		} else {
			// For example Yes;No gives Yes and No, Yes gives Yes and off, and ;No gives on and No.
			// String.split drops trailing empty parts, so Yes; acts like Yes and a lone ; gives no
			// parts and falls to the last branch.
			String[] labels = this.configText.split(";");
			if (labels.length >= 2) {
				onLabel = "".equals(labels[0]) ? "on" : labels[0];
				offLabel = "".equals(labels[1]) ? "off" : labels[1];
			} else if (labels.length == 1) {
				onLabel = "".equals(labels[0]) ? "on" : labels[0];
				offLabel = "off";
			} else {
				onLabel = "on";
				offLabel = "off";
			}
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.switch_button, this);
		this.switchBody = (RelativeLayout) findViewById(R.id.switch_body);
		onIcon = (TextView) findViewById(R.id.switch_on_icon);
		offIcon = (TextView) findViewById(R.id.switch_off_icon);
		onLabelView = (TextView) findViewById(R.id.switch_on_label);
		offLabelView = (TextView) findViewById(R.id.switch_off_label);
		onLabelView.setText(onLabel);
		offLabelView.setText(offLabel);
		onLabelView.setTextColor(Color.WHITE);
		offLabelView.setTextColor(Color.GRAY);
		this.switchBody.setOnClickListener(this);
		// Draws the initial unchecked state without calling the listener.
		updateView();
	}

	/**
	 * 设置事件监听器
	 * 
	 * @param toggleListener
	 */
	public void setToggleListener(ToggleListener toggleListener) {
		// Replaces the listener created at construction, which toggle calls until then.
		this.toggleListener = toggleListener;
	}

	/**
	 * 设置开关是否可用
	 * 
	 * @param enabled
	 */
	public void setSwitchEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 更新控件显示
	 */
	private void updateView() {
		if (checked) {
			onIcon.setVisibility(View.VISIBLE);
			onLabelView.setVisibility(View.VISIBLE);
			offIcon.setVisibility(View.GONE);
			offLabelView.setVisibility(View.GONE);
		} else {
			onIcon.setVisibility(View.GONE);
			onLabelView.setVisibility(View.GONE);
			offIcon.setVisibility(View.VISIBLE);
			offLabelView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置开关状态
	 * 
	 * @param checked
	 */
	public void setChecked(boolean checked) {
		// Only a real change calls toggle, so the listener fires once per change and not for a
		// repeated value.
		if (this.checked != checked) {
			toggle();
		}
	}

	/**
	 * 切换按钮开关
	 */
	public void toggle() {
		this.checked = !this.checked;
		updateView();
		// The listener runs after the view has been redrawn, so it sees the new state.
		toggleListener.onToggle(this.checked);
	}

	/**
	 * 按钮点击事件处理程序
	 */
	@Override
	public void onClick(View v) {
		// Disabling blocks only this path; setChecked and toggle still change the state.
		if (enabled && v.getId() == R.id.switch_body) {
			toggle();
		}
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * 事件监听器接口
	 */
	public static interface ToggleListener {
		void onToggle(boolean checked);
	}

}
