package com.elreza.response;

import com.elreza.entity.Express;

/**
 * 物流信息: the express (number, company and its traces) of an order.
 */
public class ExpressResponse extends BaseResponse {

	private Express express;

	public ExpressResponse() {
		super();
	}

	public Express getExpress() {
		return express;
	}

	public void setExpress(Express express) {
		this.express = express;
	}
}
