/*
 * On construction, points the inherited dataSource at the object returned by
 * BaseDao.CinemaParamDao.getInstance().
 */
package com.elreza.response;

import api.BaseDao;

public class CinemaParamResponse extends ParamResponse {

	public CinemaParamResponse() {
		this.dataSource = BaseDao.CinemaParamDao.getInstance();
	}

}
