/*
 * Reuses NearbyParamHandler's parsing, but stores the result in a CinemaParamResponse and uses the
 * CinemaParamDao singleton as its builder.
 */
package app.xml;

import android.content.Context;

import api.BaseDao;

import com.elreza.response.CinemaParamResponse;

public class CinemaParamHandler extends NearbyParamHandler {

	public CinemaParamHandler(Context context) {
		super(context);
		response = new CinemaParamResponse();
		builder = BaseDao.CinemaParamDao.getInstance();
	}

}
