/*
 * Keeps one process-wide WeChat API object, created lazily, and offers two helpers on it: an
 * install check that offers a download when WeChat is missing, and a login request. The login
 * request stores its state in preferences so that WXEntryActivity can tell a login reply from
 * other replies.
 */
package com.elreza.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.elreza.view.ConfirmDialog;

/**
 * 微信API缓存类
 */
public class WXApiHolder {
	public static final String REQUEST_STATE_LOGIN = "2";

	private static IWXAPI api = null;

	/**
	 * Not synchronized; the first caller's context goes to createWXAPI, and later calls return the
	 * cached object whatever context they pass.
	 */
	public static IWXAPI getApi(Context context) {
		if (api == null) {
			api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
			if (!api.registerApp("YOUR_WX_APP_ID")) {
			}
		}
		return api;
	}

	public static boolean ensureInstalled(final Context context) {
		IWXAPI api = getApi(context);
		boolean installed = api.isWXAppInstalled();
		if (!installed) {
			// The dialog only prompts and does not wait: the method returns false at once, so
			// callers must not go on with the WeChat call.
			final ConfirmDialog dialog = new ConfirmDialog(context);
			dialog.setMessage("您尚未安装微信客户端，是否现在下载安装？");
			dialog.setPositiveButton("下载",
					new DownloadClickListener(context, dialog));
			dialog.setNegativeButton("取消", new DismissClickListener(dialog));
			dialog.show();
		} 
		return installed;
	}

	public static void sendLoginRequest(Context context) {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = REQUEST_STATE_LOGIN;

		// commit() writes synchronously, so the login state is stored before sendReq hands control
		// to WeChat.
		context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE)
				.edit()
				.putString("prefs_str_wx_request_state", REQUEST_STATE_LOGIN)
				.commit();

		WXApiHolder.getApi(context).sendReq(req);
	}
}
