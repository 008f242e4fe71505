package com.elreza.comment;

/**
 * 一次评论提交的参数: 订单、商品取自页面, 评分和内容由页面填入
 */
class SubmitParams {
	final String orderId;
	final String goodsId;
	String score = "";
	String deliverScore = "";
	String content = "";

	SubmitParams(SubmitCommentActivity activity) {
		orderId = SubmitCommentActivity.getOrderId(activity);
		goodsId = SubmitCommentActivity.getGoodsId(activity);
	}
}
