/*
 * Parses an order the same way as PlaceOrderParser, but marks the response with hasWwq set to "1"
 * at construction.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.PlaceOrderResponse;

/**
 * 下单
 */
public class PlaceOrderSubmitParser extends PlaceOrderParser {

	public PlaceOrderSubmitParser(Context context) {
		super(context);
		if (response instanceof PlaceOrderResponse) {
			((PlaceOrderResponse) response).setHasWwq("1");
		}
	}
}
