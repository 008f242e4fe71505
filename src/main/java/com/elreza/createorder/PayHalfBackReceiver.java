/*
 * On any broadcast, makes a row no longer respond to taps. A checked box makes both the box and
 * the layout unclickable. A text view whose tag is a non-empty string other than "null" makes the
 * layout unclickable.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 收到广播后，禁止再更改已选中或已有标记的选项
 */
public class PayHalfBackReceiver extends BroadcastReceiver
{
  private CheckBox checkBox;
  private TextView textView;
  private LinearLayout layout;
  
  public PayHalfBackReceiver(CheckBox checkBox, TextView textView, LinearLayout layout)
  {
    this.checkBox = checkBox;
    this.textView = textView;
    this.layout = layout;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (checkBox != null && checkBox.isChecked())
    {
      checkBox.setClickable(false);
      layout.setClickable(false);
    }
    // The tag is cast to String, and the literal text "null" counts the same as an empty tag.
    if (textView != null && !TextUtils.isEmpty((String) textView.getTag()) && !((String) textView.getTag()).equals("null"))
    {
      layout.setClickable(false);
    }
  }
}
