package com.elreza.json.request;

import android.content.Context;

/**
 * The command sent is "getinviteinfo", taken from the class name.
 */
public class GetinviteinfoRequest extends SimpleRequest {

	public GetinviteinfoRequest(Context context) {
		super(context);
	}

}
