package com.elreza.more;

import android.view.View;

import com.elreza.utils.StorageHelper;
import com.elreza.view.SetPasswordDialog;

/**
 * 确认清除缓存: 在后台删除应用数据目录, 完成后由 MoreHandler 刷新界面
 */
class ClearCacheConfirmListener implements View.OnClickListener {
	final MoreActivity activity;
	final SetPasswordDialog dialog;

	ClearCacheConfirmListener(MoreActivity activity, SetPasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showDialog(MoreActivity.DIALOG_LOADING_CACHE);
		new Thread() {
			@Override
			public void run() {
				try {
					StorageHelper helper = StorageHelper.getInstance();
					helper.deleteRecursive(helper.getFile(activity, null, null));
				} catch (Exception e) {
					e.printStackTrace();
				}
				activity.updateHandler.sendEmptyMessage(MoreActivity.DIALOG_LOADING_CACHE);
			}
		}.start();
	}
}
