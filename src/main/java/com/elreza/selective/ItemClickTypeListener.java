/*
 * Closes the type popup and sends the tapped type to the popup's handler. 团购 maps to 17 and 商家 to
 * 18, the codes SelectiveHandler uses to switch between group-buy and shop mode.
 */
package com.elreza.selective;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

/** 选中类型后关闭弹窗，并发送消息切换团购/商家 */
class ItemClickTypeListener implements AdapterView.OnItemClickListener {

	final SelectTypePopupWindow dialog;

	ItemClickTypeListener (SelectTypePopupWindow selecttypePopupWindow ) {
		dialog=selecttypePopupWindow;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		Message msg = new Message();
		String str = dialog.typeNames[position].toString();
		// Any other name leaves what at 0, and SelectiveHandler has no case for 0.
		if ("团购".equals(str)) {
			msg.what = 17;
		}
		if ("商家".equals(str)) {
			msg.what =18;
		}
		dialog.handler.sendMessage(msg);
	}
}
