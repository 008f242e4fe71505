/*
 * Holds shared intent keys and purchase-count bounds (at most 999, at least 1), plus parsers that
 * turn strings into counts clamped to these bounds.
 */
package com.elreza.creatorder.util;

import java.text.DecimalFormat;

public class OrderConstants {
	public static final String TRANSFER_ORDER_KEY = "transferorder_zx";
	public static final String TRANSFER_GOODS_INFO_KEY = "TRANSFERGOODSINFO_ZX";
	public static final String TRANSFER_GOODS_ADDRESS_ACTION = "transfer_goodis_address_zx" ;
	public static final String PRODUCE_ORDER_ACTIVITY = "produceOrderActivity" ;
	
	public static final String ACCOUNT_ACTIVITY = "accountActivity" ;
	public static final String BINDING_PHONE_ACTION = "binding_phonenumber_broadcast" ;
	
	public static final String NEW_DELIVERY_ADDRESS_ACTION = "new_deliveryaddress_intent_zx" ;
	
	/**
	 * A US number format, so separators do not follow the device locale.
	 */
	public static final DecimalFormat DECIMAL_FORMAT = (DecimalFormat) java.text.NumberFormat.getNumberInstance(java.util.Locale.US);
	public static final int MAX_COUNT = 999 ;  //最大购买数量
	public static final int MIN_COUNT = 1 ; //最小购买数量
	public static final int DEFAULT_VALUE = 0 ;
	public static final int DEFAULT_OFFSET = 0 ;
	
	/**
	 * 解析购买限制
	 */
	public static int parseLimit(String limit,String value){
		// Unparseable or negative limits become 999, but "0" stays 0. E.g. limit "5" with value
		// "20" gives 5; limit "-1" with value "0" gives 999.
		int buyLimit = MAX_COUNT;
		try {
			buyLimit = Integer.parseInt(limit);
			//防止负数
			if(buyLimit <0){
				buyLimit = MAX_COUNT;
			}
		} catch (Exception e) {
		}
		int quantity = MAX_COUNT;
		try {
			quantity = Integer.parseInt(value);
			if(quantity <=0){quantity = MAX_COUNT;}
		} catch (Exception e) {
		}
		int maxcount = MAX_COUNT;
		maxcount = Math.min(quantity, buyLimit);
		maxcount = Math.min(maxcount, MAX_COUNT);
		return maxcount;
	}
	
	/**
	 * 最小购买限制
	 */
	public static int  parsePositive(String value){
		// Never returns below 1: "0" gives 1, "abc" gives 1, "7" gives 7.
		int quantity = MIN_COUNT;
		try {
			quantity = Integer.parseInt(value);
			if(quantity < 0){quantity = MIN_COUNT;}
		} catch (Exception e) {
		}
		return Math.max(quantity, MIN_COUNT);
	}
	
	public static int parseOrDefault(String s, String s1)
    {
        int i;
        parsePositive(s1);
        try
        {
            // s is kept as parsed, including zero or negatives; only a parse failure falls back to
            // parsePositive(s1).
            i = Integer.parseInt(s);
        }
        catch(Exception exception)
        {
            i = parsePositive(s1);
        }
        return i;
    }
}
