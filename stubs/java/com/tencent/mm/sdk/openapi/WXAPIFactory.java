// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): WXAPIFactory. The IWXAPI it makes plays
// WeChat itself: it reports itself installed, and answers each request by starting the app's
// callback activity (<package>.wxapi.WXEntryActivity, or .wxapi.WXPayEntryActivity for payments)
// with the answer in the intent, which handleIntent turns into onResp:
// - payment: cancelled by the user, unless a test has called answerNextPayAsPaid() (then paid);
// - sign-in: the auth code of the setting stub.wx.code (a system property), else cancelled;
// - share: done.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public final class WXAPIFactory {
	private static final String EXTRA_TYPE = "stub_wx_type";
	private static final String EXTRA_ERRCODE = "stub_wx_errcode";
	private static final String EXTRA_CODE = "stub_wx_code";
	private static final String EXTRA_STATE = "stub_wx_state";
	private static final String EXTRA_TRANSACTION = "stub_wx_transaction";
	private static final String EXTRA_PREPAYID = "stub_wx_prepayid";
	private static final String EXTRA_EXTDATA = "stub_wx_extdata";

	private static boolean nextPayPaid;

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInApi(context);
	}

	/** For tests only: the next payment request is answered as paid. */
	public static synchronized void answerNextPayAsPaid() {
		nextPayPaid = true;
	}

	private static synchronized boolean takePaid() {
		boolean paid = nextPayPaid;
		nextPayPaid = false;
		return paid;
	}

	private static final class StandInApi implements IWXAPI {
		private final Context context;

		StandInApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return 0x22000001;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			String target = ".wxapi.WXEntryActivity";
			Intent answer = new Intent();
			answer.putExtra(EXTRA_TYPE, req.getType());
			answer.putExtra(EXTRA_TRANSACTION, req.transaction);
			if (req instanceof PayReq) {
				target = ".wxapi.WXPayEntryActivity";
				answer.putExtra(EXTRA_ERRCODE, takePaid() ? BaseResp.ErrCode.ERR_OK
						: BaseResp.ErrCode.ERR_USER_CANCEL);
				answer.putExtra(EXTRA_PREPAYID, ((PayReq) req).prepayId);
				answer.putExtra(EXTRA_EXTDATA, ((PayReq) req).extData);
			} else if (req instanceof SendAuth.Req) {
				String code = System.getProperty("stub.wx.code");
				boolean signedIn = code != null && code.length() > 0;
				answer.putExtra(EXTRA_ERRCODE, signedIn ? BaseResp.ErrCode.ERR_OK
						: BaseResp.ErrCode.ERR_USER_CANCEL);
				answer.putExtra(EXTRA_CODE, signedIn ? code : null);
				answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			} else if (req instanceof SendMessageToWX.Req) {
				answer.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
			} else {
				return false;
			}
			String pkg = context.getPackageName();
			answer.setComponent(new ComponentName(pkg, pkg + target));
			if (!(context instanceof Activity)) {
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
				return false;
			}
			BaseResp resp;
			int type = intent.getIntExtra(EXTRA_TYPE, 0);
			if (type == 5) {
				PayResp pay = new PayResp();
				pay.prepayId = intent.getStringExtra(EXTRA_PREPAYID);
				pay.extData = intent.getStringExtra(EXTRA_EXTDATA);
				resp = pay;
			} else if (type == 1) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = intent.getStringExtra(EXTRA_CODE);
				auth.state = intent.getStringExtra(EXTRA_STATE);
				resp = auth;
			} else if (type == 2) {
				resp = new SendMessageToWX.Resp();
			} else {
				return false;
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_COMM);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
