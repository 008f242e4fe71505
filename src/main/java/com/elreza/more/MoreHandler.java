package com.elreza.more;

import android.os.Handler;
import android.os.Message;

import com.elreza.response.NewVersionResponse;

/**
 * 检测更新和清除缓存的结果回到界面线程
 */
class MoreHandler extends Handler {
	final MoreActivity activity;

	MoreHandler(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MoreActivity.DIALOG_LOADING:
			NewVersionResponse nvr = msg.getData().getParcelable("updates_response");
			activity.showNewVersionDialog(nvr);
			break;
		case MoreActivity.DIALOG_LOADING_CACHE:
			activity.onCacheCleared();
			break;
		}
	}
}
