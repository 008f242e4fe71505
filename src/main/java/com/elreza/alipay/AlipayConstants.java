/*
 * Holds string constants for Alipay request parameter names such as sign, sign_type, partner and
 * charset, along with the & separator and the AlixPay app name. Every member is a static final
 * String, so the class carries no state.
 */
package com.elreza.alipay;

/**
 * 常量类
 */
public final class AlipayConstants {
	public final static String SID = "sid";
	public final static String KEY = "key";
	public final static String IMEI = "imei";
	public final static String IMSI = "imsi";
	public final static String USER_AGENT = "user_agent";
	public final static String VERSION = "version";

	public final static String DEVICE = "device";

	public static final String SIGN = "sign";
	public static final String SIGN_TYPE = "sign_type";
	public static final String CHARSET = "charset";
	public static final String PARTNER = "partner";

	public static final String PLATFORM = "platform";
	/** 参数之间的分隔符 */
	public static final String PARAM_SEPARATOR = "&";
	public static final String ACTION = "action";
	public static final String UPDATE = "update";
	public static final String DATA = "data";
	public static final String URL = "URL";
	public static final String APP_NAME = "AlixPay";

}
