/*
 * Click handler that empties the activity's phone field and hides the clear button it was given.
 */
package com.elreza;

import android.view.View;
import android.widget.ImageView;

/*
 * 清除电话号码点击事件
 */
class ClearPhoneClickListener implements View.OnClickListener {
    final ImageView clearButton;
    final LoginRegActivity activity;
    
    ClearPhoneClickListener(LoginRegActivity activity, ImageView clear) {
        this.activity = activity;
        this.clearButton = clear;
    }
    
    @Override
    public void onClick(View view) {
        activity.phoneEdit.setText("");
        // INVISIBLE rather than GONE, so the button keeps its place in the layout and the field
        // does not resize.
        clearButton.setVisibility(View.INVISIBLE);
    }
}
