/*
 * Tencent login listener tied to a ShareActivity; it keeps the activity reference and leaves all
 * token saving to the superclass.
 */
package com.elreza.blog.sina;

import android.content.Context;

import org.json.JSONObject;

class ShareTencentLoginListener extends app.tencent.TencentLoginListener {

	final ShareActivity shareActivity;

	ShareTencentLoginListener(ShareActivity activity, Context pContext) {
		super(pContext);
		shareActivity = activity;
	}

	@Override
	protected void saveToken(JSONObject values) {
		super.saveToken(values); // tencent 登陆保存
	}
}
