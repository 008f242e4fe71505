/*
 * ChoiceParamResponse variant whose dataSource is the SearchParamDao singleton, assigned after the
 * parent constructor runs.
 */
package com.elreza.response;

import api.BaseDao.SearchParamDao;

public class SearchParamResponse extends ChoiceParamResponse{

	public SearchParamResponse(){
		super();
		dataSource = SearchParamDao.getInstance();
	}
}
