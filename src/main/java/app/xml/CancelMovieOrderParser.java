/*
 * Parses a ticket cancellation reply into a CancelMovieOrderResponse and adds no element handling
 * of its own.
 */
package app.xml;

import android.content.Context;

import com.elreza.response.CancelMovieOrderResponse;

/***
 * 取消订单电影票
 * 
 */
public class CancelMovieOrderParser extends BaseXmlHandler {
	public CancelMovieOrderParser(Context context) {
		super(context);
		response = new CancelMovieOrderResponse();
	}
}
