/*
 * Logs a share with the given code and keeps the result on the dialog. It sends empty message 0 to
 * the dialog's handler when ret is 0, the score is set and not 0, and notifyOnSuccess is true.
 */
package com.elreza.view;

import api.WowoApi;

class ShareReportTask implements Runnable {
	final ShareDialog dialog;
	final String code;
	final boolean notifyOnSuccess;

	ShareReportTask(ShareDialog dialog, String code, boolean notifyOnSuccess) {
		this.dialog = dialog;
		this.code = code;
		this.notifyOnSuccess = notifyOnSuccess;
	}

	@Override
	public void run() {
		try {
			dialog.shareResult = WowoApi.getInstance().saveShareLog(dialog.context, dialog.shareInfo.getId(), code);
			if ("0".equals(dialog.shareResult.getRet()) && dialog.shareResult.getScore() != null && !"0".equals(dialog.shareResult.getScore())) {
				if (notifyOnSuccess) dialog.handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
