package app.xml;

import android.content.Context;

import api.BaseDao;

import com.elreza.response.SearchParamResponse;

/**
 * Sets the response type and default search-parameter DAO for the inherited parsing.
 */
public class SearchParamHandler extends ManJianAdapter {

	public SearchParamHandler(Context context) {
		super(context);
		response = new SearchParamResponse();
		handler = BaseDao.SearchParamDao.getDefault();
	}

}
