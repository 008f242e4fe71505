/*
 * Click handler that calls finish() on the LotteryListActivity it was built with, ignoring the
 * clicked view.
 */
package com.elreza;

import android.view.View;

/*
 * 完成事件监听
 */
class FinishClickListener implements View.OnClickListener {
    
    final LotteryListActivity activity;
    
    FinishClickListener(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
