/*
 * Gson data holder for an order-creation response: order identity and message, money amounts, the
 * chosen payment type, shop name, and the parameter set for a WeChat client payment. Every field
 * carries @Expose, so Gson fills all of them even when restricted to exposed fields, and any key
 * missing from the JSON leaves its field null. Values are kept as raw strings with no parsing or
 * validation, so amounts and timestamps must be converted by the caller.
 */
package com.elreza.json.bean.business;

import com.google.gson.annotations.Expose;

public class CreateOrderBusiness {
	@Expose
	private String orderid;  //订单ID
	@Expose
	private String message;         //消息
	@Expose
	private String token;         //查询订单信息用的令牌
	/**
	 * Stored as text rather than a number, so callers parse it and must handle an empty or
	 * malformed value themselves.
	 */
	@Expose
	private String consumemoney;        //消费金额
	@Expose
	private String paytypeid;        //支付方式
	@Expose
	private String outrebate;
	/**
	 * Kept as an opaque string; this class neither splits nor decodes it.
	 */
	@Expose
	private String postdata;    
	
	
	@Expose
	private String totalpayment;
	@Expose
	private String phonenumber;
	@Expose
	private String getrebate;
	/**
	 * Held as a plain string in whatever format the server sends; no date parsing happens here.
	 */
	@Expose
	private String createtime;
	
	@Expose
	private String paytypename;    //支付方式名称
	
	@Expose
	private String shopname;       //商家名称

	/**
	 * The wx fields that follow form the WeChat client payment parameters; none is checked or
	 * defaulted here, so a missing one arrives as null.
	 */
	@Expose
	private String wxappid;        //微信客户端参数-AppID
	@Expose
	private String wxpartnerid;    //微信客户端参数-PartnerId
	@Expose
	private String wxnoncestr;     //微信客户端参数-NonceStr
	@Expose
	private String wxtimestamp;    //微信客户端参数-TimeStamp
	@Expose
	private String wxprepayid;     //微信客户端参数-Prepayid
	@Expose
	private String wxpackagevalue; //微信客户端参数-PackageValue
	@Expose
	private String wxsign;  //微信客户端参数-WXSign
	
	/**
	 * Plain accessors with no null defaults: getters return exactly what Gson or the setters
	 * stored.
	 */
	public String getShopname() {
		return shopname;
	}
	public void setShopname(String shopname) {
		this.shopname = shopname;
	}
	
	public String getPaytypeid() {
		return paytypeid;
	}
	public void setPaytypeid(String paytypeid) {
		this.paytypeid = paytypeid;
	}
	public String getPaytypename() {
		return paytypename;
	}
	public void setPaytypename(String paytypename) {
		this.paytypename = paytypename;
	}
	public String getPostdata() {
		return postdata;
	}
	public void setPostdata(String postdata) {
		this.postdata = postdata;
	}
	public String getWxappid() {
		return wxappid;
	}
	public void setWxappid(String wxappid) {
		this.wxappid = wxappid;
	}
	public String getWxpartnerid() {
		return wxpartnerid;
	}
	public void setWxpartnerid(String wxpartnerid) {
		this.wxpartnerid = wxpartnerid;
	}
	public String getWxnoncestr() {
		return wxnoncestr;
	}
	public void setWxnoncestr(String wxnoncestr) {
		this.wxnoncestr = wxnoncestr;
	}
	public String getWxtimestamp() {
		return wxtimestamp;
	}
	public void setWxtimestamp(String wxtimestamp) {
		this.wxtimestamp = wxtimestamp;
	}
	public String getWxprepayid() {
		return wxprepayid;
	}
	public void setWxprepayid(String wxprepayid) {
		this.wxprepayid = wxprepayid;
	}
	
	public String getWxpackagevalue() {
		return wxpackagevalue;
	}
	public void setWxpackagevalue(String wxpackagevalue) {
		this.wxpackagevalue = wxpackagevalue;
	}
	public String getWxsign() {
		return wxsign;
	}
	public void setWxsign(String wxsign) {
		this.wxsign = wxsign;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getPhonenumber() {
		return phonenumber;
	}
	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}
	public String getConsumemoney() {
		return consumemoney;
	}
	public void setConsumemoney(String consumemoney) {
		this.consumemoney = consumemoney;
	}
	public String getOutrebate() {
		return outrebate;
	}
	public void setOutrebate(String outrebate) {
		this.outrebate = outrebate;
	}
	public String getTotalpayment() {
		return totalpayment;
	}
	public void setTotalpayment(String totalpayment) {
		this.totalpayment = totalpayment;
	}
	public String getGetrebate() {
		return getrebate;
	}
	public void setGetrebate(String getrebate) {
		this.getrebate = getrebate;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}

}
