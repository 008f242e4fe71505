/*
 * Reuses the parsing of NearbyParamHandler but fills a SearchParamResponse and writes through the
 * search parameter DAO held in builder.
 */
package app.xml;

import android.content.Context;

import api.BaseDao;

import com.elreza.response.SearchParamResponse;

public class SearchParamHandler extends NearbyParamHandler {

	public SearchParamHandler(Context context) {
		super(context);
		response = new SearchParamResponse();
		builder = BaseDao.SearchParamDao.getInstance();
	}

}
