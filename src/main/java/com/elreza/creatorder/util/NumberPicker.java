/*
 * Wraps an inflated layout with decrease and increase buttons around a number field. Clicks step
 * the value by one and clamp it to [minValue, maxValue], but only when minValue < maxValue. Button
 * backgrounds are chosen once, at construction; clicks change only the text.
 */
package com.elreza.creatorder.util;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;

public class NumberPicker implements View.OnClickListener {
	private int initialValue = 0;
	private int minValue;
	private int maxValue;
	private Context context;
	private TextView increaseButton, decreaseButton;
	private EditText valueEdit;
	private String inputText;
	private LinearLayout rootLayout ;

	/**
	 * initViews runs here, so the getters return live views right after construction.
	 */
	public NumberPicker(Context context, int minValue, int maxValue, int initialValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.initialValue = initialValue;
		this.context = context;
		initViews();
	}
	
	/**
	 * Throws NumberFormatException when the field is empty or not an integer, e.g. after the user
	 * clears it.
	 */
	public int getValue(){
		return Integer.parseInt(valueEdit.getText().toString());
	}

	public EditText getValueEdit() {
		return valueEdit;
	}

	public LinearLayout getRootLayout(){
		return this.rootLayout ;
	}
	
	public TextView getDecreaseButton() {
		return decreaseButton;
	}

	public TextView getIncreaseButton() {
		return increaseButton;
	}
	
	private void initViews() {
		this.rootLayout = (LinearLayout) View
				.inflate(this.context, R.layout.numberPicker, null);
		this.decreaseButton = (TextView) rootLayout
				.findViewById(R.id.numberDecrease);
		this.increaseButton = (TextView) rootLayout
				.findViewById(R.id.numberIncrease);
		this.valueEdit = (EditText) rootLayout
				.findViewById(R.id.numberValue);
		this.increaseButton.setOnClickListener(this);
		this.decreaseButton.setOnClickListener(this);
		this.valueEdit.setText("" + this.initialValue);
		
		// A positive initial value enables both buttons, even when it equals maxValue.
		if(initialValue > 0){
			setButtonBackgrounds(R.drawable.decreaseEnabled,
					R.drawable.increaseEnabled);
		}else{
			// The text always comes from an int here, so it is a zero or negative number, never
			// empty.
			String num=this.valueEdit.getText().toString().trim();
			if(num != null && !"".equals(num)){
				// An empty or inverted range (min >= max) disables only decrease.
				if(minValue== maxValue || minValue > maxValue){
					setButtonBackgrounds(R.drawable.decreaseDisabled,
							R.drawable.increaseEnabled);
				}else{
					// E.g. min 0, max 10, initial 0: the value equals min, so decrease is disabled
					// and increase enabled.
					if(Integer.parseInt(num) == maxValue ){
						setButtonBackgrounds(R.drawable.decreaseEnabled,
								R.drawable.increaseDisabled);
					}else if(Integer.parseInt(num) == minValue){
						setButtonBackgrounds(R.drawable.decreaseDisabled,
								R.drawable.increaseEnabled);
					}else{
						setButtonBackgrounds(R.drawable.decreaseEnabled,
								R.drawable.increaseEnabled);
					}
				}
			}	
		}
	}

	public void onClick(View view) {
		if (R.id.numberDecrease == view.getId()) {
			this.inputText = this.valueEdit.getText().toString().trim();
			// With min >= max, clicks leave the text unchanged.
			if (minValue < maxValue){
				if (!(this.inputText.trim().equals(""))) {
					// Clamps at min: text "3" with min 2 gives 2 <= 2, so "2"; text "10" gives
					// "9". Non-numeric text throws NumberFormatException.
					if ((Integer.parseInt(this.inputText) - 1) <= minValue) {
						this.valueEdit.setText("" + minValue);
						
					} else {
						this.valueEdit.setText(String.valueOf(Integer
								.parseInt(this.inputText) - 1));
					}
				} else {
					this.valueEdit.setText("" + minValue);
					
				}
			}
				
		} else if (R.id.numberIncrease == view.getId()) {
			this.inputText = this.valueEdit.getText().toString().trim();
			if (minValue < maxValue){
				if (!(this.inputText.trim().equals(""))) {
					if ((Integer.parseInt(this.inputText) + 1) >= maxValue) {
						this.valueEdit.setText("" + maxValue);
					} else {
						this.valueEdit.setText(String.valueOf(Integer
								.parseInt(this.inputText) + 1));
					}
				} else {
					// Empty text on increase resets to min, not min + 1.
					this.valueEdit.setText("" + minValue);
				}
			}
		}	
	}
	private void setButtonBackgrounds(int decreaseBackground, int increaseBackground) {
		this.decreaseButton.setBackgroundDrawable(this.context
				.getResources().getDrawable(decreaseBackground));
		this.increaseButton.setBackgroundDrawable(this.context
				.getResources().getDrawable(increaseBackground));
	}
}
