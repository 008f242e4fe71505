package com.elreza.phonebill.pay;

/**
 * 话费/买单支付的结果标记: 支付结果交给会话之前置为 1.
 */
class PayState {

	static int payResultFlag = 0;
}
