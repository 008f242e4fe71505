/*
 * Parameterless request whose command name, taken from the class name, is getmywallet.
 */
package com.elreza.json.request;

import android.content.Context;

public class GetMyWalletRequest extends SimpleRequest {

	public GetMyWalletRequest(Context context) {
		super(context);
	}

}
