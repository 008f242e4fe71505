/*
 * Reads only the resp attributes, through the base class, into a user data response.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.WoWoUserDataResponse;

/**
 * 用户基本信息解析
 * 
 */
public class UserDataHandler extends BaseXmlHandler {

	public UserDataHandler(Context context) {
		super(context);
		this.response = new WoWoUserDataResponse();
	}

}
