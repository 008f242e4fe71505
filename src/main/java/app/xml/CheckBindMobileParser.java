/*
 * Parses the reply of the phone binding check into a CheckBindMobileResponse and adds no element
 * handling.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.CheckBindMobileResponse;

/**
 * 检验手机是否已经绑定
 */
public class CheckBindMobileParser extends BaseXmlHandler {

	public CheckBindMobileParser(Context context) {
		super(context);
		response = new CheckBindMobileResponse();
	}
}
