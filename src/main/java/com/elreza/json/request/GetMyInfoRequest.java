/*
 * Parameterless request whose command name, taken from the class name, is getmyinfo.
 */
package com.elreza.json.request;

import android.content.Context;

public class GetMyInfoRequest extends SimpleRequest {

	public GetMyInfoRequest(Context context) {
		super(context);
	}

}
