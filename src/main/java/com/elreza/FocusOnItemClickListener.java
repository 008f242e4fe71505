/*
 * Item click handler that moves focus to the activity's password field whichever row was picked.
 * The position and id are ignored.
 */
package com.elreza;

import android.view.View;
import android.widget.AdapterView;

/*
 * 点击列表后焦点处理
 */
class FocusOnItemClickListener implements AdapterView.OnItemClickListener {
    final LoginRegActivity activity;
    
    FocusOnItemClickListener(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view,
            final int position, final long len) {
        activity.passwordEdit.requestFocus();
    }
}
