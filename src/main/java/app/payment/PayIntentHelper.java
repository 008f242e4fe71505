/*
 * Holds Intent extra keys, pay-type codes and flag values shared by the payment screens, plus
 * public static fields that act as process-wide mutable state between them. It also has two
 * helpers: one turns a TMessage list into its texts, and one starts WXPayEntryActivity with the
 * extras for a cinema booking.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;

import com.elreza.entity.TMessage;
import com.elreza.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class PayIntentHelper {
	
	//添加String常量
	public final static String PAY_METHOD = "paymethod";
	public final static String IS_ORDER_OR_COUPONS = "isOrderOrCoupons";
	public final static String ORDER_DESC = "orderdesc";
	public final static String ORDER_ID = "orderid";
	public final static String PRICE = "price";
	public final static String PAY_MESSAGE = "pay_message";
	public final static String GOODS_ID = "goodsid";
	/**
	 * LO and LO_ALT hold the same key "lo" and are interchangeable.
	 */
	public final static String LO = "lo";
	
	public final static String CINEMA_TITLE = "cinema_title";
	public final static String CINEMA_VENDOR = "cinema_vendor";
	public final static String CINEMA_HALL = "cinema_hall";
	public final static String CINEMA_SEAT = "cinema_seat";
	public final static String CINEMA_AMOUNT = "cinema_amount";
	public final static String CINEMA_IS_COUPON_OR_ORDER = "cinema_isCouponOrOrder";
	public final static String ORDER_FROM = "order_from";
	public final static String SHOP_ID = "shopid";
	public final static String CINEMA_ORDER_ID = "cinema_orderid";
	
	
	//额外的String常量
	public final static String LO_ALT = "lo";
	public final static String STILL_NEED_PAY = "\u60a8\u8fd8\u9700\u652f\u4ed8:";
	public final static String PLACE_ORDER_INFO = "placeorderinfo";
	public final static String GOODS_INFO = "goodsinfo";

	/**
	 * Several constant pairs below share values (TYPE_ONE and TYPE_ONE_ALT, VALUE_ON and
	 * VALUE_ON_ALT, VALUE_OFF and VALUE_OFF_ALT), so comparisons against either give the same
	 * result.
	 */
	public final static int MODE_ONE = 1;
	public final static int MODE_TWO = 2;
	
	public final static int TYPE_ONE = 1;
	public final static int TYPE_TWO = 2;
	public final static int TYPE_ZERO = 0;
	public final static int TYPE_ONE_ALT = 1;
	
	public final static String CLOSE_SELF = "closeSelf";
	public final static String BINDING = "binding";
	
	//开、关预制常量
	public final static int FLAG_OFF = 0;
	public final static int FLAG_ON = 1;
	public final static String VALUE_ON = "1";
	public final static String VALUE_OFF = "0";
	
	public final static String VALUE_OFF_ALT = "0";
	public final static String VALUE_ON_ALT = "1";
	
	// 支付方式
	public  static final int PAY_TYPE_0 = 0;
	public  static final int PAY_TYPE_1 = 1;
	public  static final int PAY_TYPE_2 = 2;
	public  static final int PAY_TYPE_3 = 3;
	public  static final int PAY_TYPE_4 = 4;
	public static final int PAY_TYPE_7 = 7;
	public static final int PAY_TYPE_8 = 8;
	
	public static final int PAY_TYPE_11 = 11;
	public static final int PAY_TYPE_12 = 12;
	public static final int PAY_TYPE_13 = 13;
	public static final int PAY_TYPE_14 = 14;
	
	//	广播
	public static final String PAY_BROADCAST = "pay_broadcast";
	
	//	返现接受器
	public static final String HALF_BACK_RECEIVER = "half_back_reciever";
	
	//缓存的变量
	public static String CACHED_ORDER_DESC = "";
	public static String CACHED_ORDER_ID = "";
	public static String CACHED_PRICE = "";
	public static String CACHED_GOODS_ID = "";
	public static String CACHED_PAY_MESSAGE = "";
	public static boolean CACHED_IS_ORDER_OR_COUPONS = true;
	public static int CACHED_ORDER_FROM = 0;

	/** 支付结果页的来源, 读过一次后清零 */
	public static int fromType = 0;
	/** 微信支付订座时的电影名称, 影院, 影厅, 座位, 总金额 (支付结果页读出) */
	public static String cinemaTitle = "";
	public static String cinemaVendor = "";
	public static String cinemaHall = "";
	public static String cinemaSeat = "";
	public static String cinemaAmount = "";
	/** 从订单来为 true, 从订座界面来为 false */
	public static boolean fromOrder = true;
	
	/**
	 * Returns null, not an empty list, when the input is null or empty, so callers must check for
	 * null. Texts keep the order of the messages.
	 */
	public static ArrayList<String> toStringList(List<TMessage> mTmsgList) {
		ArrayList<String> mList = null;

		if (mTmsgList != null && mTmsgList.size() > 0) {
			mList = new ArrayList<String>();
			for (int i = 0, length = mTmsgList.size(); i < length; i++) {
				TMessage mTMessage = mTmsgList.get(i);
				mList.add(mTMessage.getText());
			}
		}
		return mList;
	}
	
	
	/**
	 * ORDER_FROM is put as the boolean false. The five cinema extras are added only when content
	 * has exactly five entries, read by position as title, vendor, hall, seat and amount. With
	 * four entries, for example, none of them is set.
	 */
	public static void startCinemaPay(Context context, boolean isCoupon, List<String> content, String isCouponOrOrder, String shopId, String location, String orderId) {
		Intent mIntent = new Intent(context, WXPayEntryActivity.class);
		mIntent.putExtra(PayIntentHelper.ORDER_FROM, false);
		if(content != null && content.size() == 5) {
		mIntent.putExtra(PayIntentHelper.CINEMA_TITLE, content.get(0));
		mIntent.putExtra(PayIntentHelper.CINEMA_VENDOR, content.get(1));
		mIntent.putExtra(PayIntentHelper.CINEMA_HALL, content.get(2));
		mIntent.putExtra(PayIntentHelper.CINEMA_SEAT, content.get(3));
		mIntent.putExtra(PayIntentHelper.CINEMA_AMOUNT, content.get(4));
		}
		mIntent.putExtra(PayIntentHelper.CINEMA_IS_COUPON_OR_ORDER, isCouponOrOrder);
		mIntent.putExtra(PayIntentHelper.SHOP_ID, shopId);
		mIntent.putExtra(PayIntentHelper.LO, location);
		mIntent.putExtra(PayIntentHelper.CINEMA_ORDER_ID, orderId);
		context.startActivity(mIntent);
	}

}
