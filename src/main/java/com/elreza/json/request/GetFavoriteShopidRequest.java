/*
 * Parameterless request whose command name, taken from the class name, is getfavoriteshopid.
 */
package com.elreza.json.request;

import android.content.Context;

public class GetFavoriteShopidRequest extends SimpleRequest {

	public GetFavoriteShopidRequest(Context context) {
		super(context);
	}
}
