// Stand-in for the WeChat open SDK (com.tencent.mm.sdk): BaseResp, WeChat's answer to a request.
// getType() is the request's type: 1 sign-in, 2 share, 5 payment.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_USER_CANCEL = -2;
		int ERR_SENT_FAILED = -3;
		int ERR_AUTH_DENIED = -4;
	}
}
