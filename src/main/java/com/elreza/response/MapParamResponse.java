/*
 * Builds a ParamResponse whose dataSource is the MapParamDao singleton.
 */
package com.elreza.response;

import api.BaseDao;

public class MapParamResponse extends ParamResponse {

	public MapParamResponse() {
		super();
		this.dataSource = BaseDao.MapParamDao.getInstance();
	}
   
}
