/*
 * Shows delivery times as a centered dialog of radio buttons. Each button's id is its index in the
 * list. That index reaches the caller through DeliveryTimeCheckListener, which also closes the
 * dialog. The window size is set in onCreate from the display width.
 */
package com.elreza.creatorder.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.elreza.R;
import com.elreza.entity.Deliverytime;

import java.util.List;

public class DeliveryTimeDialog extends Dialog{
	private Activity activity;
	private List<Deliverytime> deliveryTimes;
	private RadioGroup radioGroup;
	
	/**
	 * Fills neither the group nor the list. Both constructors cast the context to Activity, so any
	 * other context throws ClassCastException.
	 */
	public DeliveryTimeDialog(Context context) {
		super(context, R.style.dialogStyle);
		this.activity=(Activity) context;
		setContentView(R.layout.deliveryTimeDialog);
	}

	public DeliveryTimeDialog(Context context, List<Deliverytime> deliveryTimes,
			OnDeliveryTimeSelectedListener onSelectedListener) {
		super(context, R.style.dialogStyle);
		setContentView(R.layout.deliveryTimeDialog);
		activity=(Activity) context;
		this.deliveryTimes=deliveryTimes;
		// Looked up after setContentView; before that the view does not exist yet.
		radioGroup=(RadioGroup) findViewById(R.id.deliveryTimeGroup);
		// An empty list gives an empty group; a null list throws NullPointerException.
		int size = deliveryTimes.size()  ;
		for(int i = 0 ; i < size ; i++){
			Deliverytime deliverytime = deliveryTimes.get(i) ;
			Drawable drawable= context.getResources().
					getDrawable(R.drawable.radioIndicator);  
			// setCompoundDrawables draws with the drawable's bounds, so they must be set or the
			// indicator would not show.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), 
					drawable.getIntrinsicHeight());  
			RadioButton radioButton = new RadioButton(context);
			// Only a selected flag equal to "1" pre-checks a button. The group's listener is set
			// after the buttons are added, so it does not fire for it.
			if(!TextUtils.isEmpty(deliverytime.getSelectedFlag()) && deliverytime.getSelectedFlag().equals("1")){
				radioButton.setChecked(true) ; 
			}
			// The index is used as the id so the callback can map it back to deliveryTimes.
			radioButton.setId(i);
			// Hides the default radio circle; the indicator is drawn on the right instead.
			radioButton.setButtonDrawable(android.R.color.transparent) ; 
			radioButton.setTextSize(16);
			radioButton.setTextColor(Color.parseColor("#393939"));
			radioButton.setCompoundDrawables(null, null, drawable, null);
			radioButton.setPadding(15, 0, 15, 0); 
			RadioGroup.LayoutParams  params = new RadioGroup.LayoutParams(
	    			RadioGroup.LayoutParams.FILL_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f) ;
			radioButton.setLayoutParams(params);
			radioButton.setText(deliverytime.getTime());
			radioGroup.addView(radioButton);
		}	
		radioGroup.setOnCheckedChangeListener(
				new DeliveryTimeCheckListener(this, onSelectedListener));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    Display display = activity.getWindowManager().getDefaultDisplay();       
        // 获取对话框当前的布局 
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();        
        //设置窗口高度和宽度
        lp.gravity = Gravity.CENTER;
        // Both sizes scale the display width: a width of 1080 px gives a height of 648 and a width
        // of 972.
        lp.height = (int) (display.getWidth() * 0.6);   
        lp.width = (int) (display.getWidth() *0.9);  
        getWindow().setAttributes(lp);
	    getWindow().setWindowAnimations(R.style.dialogAnimation);
	}
}
