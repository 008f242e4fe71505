/*
 * Handles the Qzone share result: cancel and error do nothing. Completion logs the share with code
 * 9992 and, when ret is 0 and the score is set and not 0, sends empty message 0 to the dialog's
 * handler.
 */
package com.elreza.view;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import api.WowoApi;

class QzoneShareListener implements IUiListener {
	final QzoneShareClickListener clickListener;

	QzoneShareListener(QzoneShareClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object arg0) {
		try {
			clickListener.dialog.shareResult = WowoApi.getInstance().saveShareLog(clickListener.dialog.context, clickListener.dialog.shareInfo.getId(), "9992");
			if ("0".equals(clickListener.dialog.shareResult.getRet())) {
				String shareCount = clickListener.dialog.shareResult.getScore();
				if (shareCount != null && !"0".equals(shareCount)) {
					clickListener.dialog.handler.sendEmptyMessage(0);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onError(UiError arg0) {
	}
}
