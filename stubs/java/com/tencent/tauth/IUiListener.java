// Stand-in for the Tencent QQ open SDK: IUiListener, the callbacks of login, user info and share.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
