/*
 * Parses the reply to sending a verification code into a SendVerifyCodeResponse and has no
 * handling of its own.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.SendVerifyCodeResponse;

/**
 * 发送手机验证码
 */
public class SendVerifyCodeParser extends BaseXmlHandler {
	public SendVerifyCodeParser(Context context) {
		super(context);
		response = new SendVerifyCodeResponse();
	}
}
