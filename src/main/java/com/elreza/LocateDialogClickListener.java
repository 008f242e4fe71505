package com.elreza;

import android.view.View;

/**
 * 选择城市界面无网络提示对话框的确定按钮：关闭对话框
 */
class LocateDialogClickListener implements View.OnClickListener {

    final CustomerListHandler handler;

    LocateDialogClickListener(CustomerListHandler handler) {
	this.handler = handler;
    }

    @Override
    public void onClick(View v) {
	if (handler.listView.locationView != null) {
	    handler.listView.locationView.dismiss();
	}
    }
}
