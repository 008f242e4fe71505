package app.xml;

import android.content.Context;

import com.elreza.response.NotPayMovieOrderResponse;

/**
 * Reads the unpaid movie order of a showtime: a place-order reply whose root also carries the
 * seats.
 */
public class NotPayMovieOrderParser extends PlaceOrderParser {

	public NotPayMovieOrderParser(Context context) {
		super(context);
		response = new NotPayMovieOrderResponse();
	}

}
