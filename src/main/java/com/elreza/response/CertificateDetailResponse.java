package com.elreza.response;

import com.elreza.entity.Order;

/**
 * 券详情: the order of a certificate detail reply, with its certificates.
 */
public class CertificateDetailResponse extends BaseResponse {

	private Order order;

	public CertificateDetailResponse() {
		super();
	}

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}
}
