package app.xml;

import android.content.Context;

import api.BaseDao;

import com.elreza.response.MapParamResponse;

/**
 * Reads the map's filter params into the map-parameter store, the same way as the cinema params.
 */
public class MapParamHandler extends NearbyParamHandler {

	public MapParamHandler(Context context) {
		super(context);
		response = new MapParamResponse();
		builder = BaseDao.MapParamDao.getInstance();
	}

}
