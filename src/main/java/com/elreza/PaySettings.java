package com.elreza;

/**
 * 支付流程的全局设置
 */
class PaySettings {
	/**
	 * 当前支付的订单
	 */
	static class Order {
		/** 订单类型，支付结果页据此区分；买单为2 */
		static int type;
	}
}
