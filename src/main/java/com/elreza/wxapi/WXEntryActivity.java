/*
 * Activity that WeChat opens with its reply: onCreate passes the launching intent to the shared
 * API, which calls back onResp. onResp compares the stored request state with the login state. A
 * successful login exchanges the auth code through WeixinAuth, and a cancelled or denied login
 * returns to LoginRegActivity. After every reply, whatever its code, the stored state is cleared
 * so the next reply is not taken for a login.
 */
package com.elreza.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.LoginRegActivity;
import com.elreza.utils.LoadingDialogBuilder;
import app.weixin.WeixinAuth;

/**
 * 微信登录页面
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_entry);

		api = WXApiHolder.getApi(this);
		api.handleIntent(getIntent(), this);

		// A loading dialog stays up while the reply is handled; pressing Back on it finishes the
		// activity through BackKeyListener.
		new LoadingDialogBuilder(this, getString(R.string.wx_loading_tip))
				.showDialog(false).setOnKeyListener(new BackKeyListener(this));
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = resp.errCode;
		String requestState = prefs.getString(
				"prefs_str_wx_request_state", "");

		switch (result) {
		// On success, a reply to a request that is not a login just finishes. A login reply that
		// is not a SendAuth.Resp does nothing, and the activity stays open.
		case BaseResp.ErrCode.ERR_OK:
			// 请求登录
			if (WXApiHolder.REQUEST_STATE_LOGIN.equals(requestState)) {
				if (resp instanceof SendAuth.Resp) {
					SendAuth.Resp sendResp = (SendAuth.Resp) resp;
					WeixinAuth weixinAuth = new WeixinAuth();
					weixinAuth.loginWithCode(sendResp.code, this);
				}
			} else {
				finish();
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (WXApiHolder.REQUEST_STATE_LOGIN.equals(requestState)) {
				// 从登录页面进入
				Intent intent = new Intent();
				intent.setClass(this, LoginRegActivity.class);
				// CLEAR_TOP returns to an existing LoginRegActivity instead of stacking a new one
				// on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			break;
		// A denial is handled exactly like a user cancel.
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			if (WXApiHolder.REQUEST_STATE_LOGIN.equals(requestState)) {
				// 从登录页面进入
				Intent intent = new Intent();
				intent.setClass(this, LoginRegActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			finish();
			break;
		}

		// 清除请求历史信息
		prefsEditor
				.putString("prefs_str_wx_request_state", "")
				.commit();
	}
}
