/*
 * Holds process-wide configuration for the app: compile-time constants naming SharedPreferences
 * keys, Intent or broadcast action strings, package-style identifiers, server and help page
 * addresses and many integer codes, plus mutable static fields that any class can read and write
 * to share state within one process. The only behavior is in a few static helpers. Two turn null
 * or empty text into "", and two logging hooks discard their input. openBindMobilePage reads the
 * "wowoPrefs" store and either launches PhoneWebViewActivity on a page built from stored values or
 * shows a toast when no address is stored.
 */
package com.elreza.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.elreza.myaccount.PhoneWebViewActivity;

import java.util.ArrayList;

/**
 * Has no instance state and no declared constructor, so the compiler supplies a public no-argument
 * one; every member is static and reached through the class name.
 */
public class AppConfig {
    /**
     * Not final, so it starts at 0.0 and keeps whatever value was last assigned for the life of
     * the process; nothing in this class saves it, so it is 0.0 again after the process restarts.
     */
    public static double cachedDoubleA;
    /**
     * Starts at 0 and, like the other non-final statics here, is shared by every class in the
     * process and is not kept across restarts.
     */
    public static int sharedInt;
    /**
     * This and the other static final primitive and String fields with constant initializers are
     * compile-time constants, so Java copies their values into each class that uses them when that
     * class is compiled; after changing a value here, every class that uses it must be recompiled
     * or it keeps the old value.
     */
    public static final int code32973 = 32973;
    /**
     * The value is lowercase hexadecimal text held as a String, so any exact String comparison
     * against it is case-sensitive and a caller wanting raw bytes must convert each pair of
     * characters into one byte.
     */
    public static final String signatureHex = "30820295308201fea00302010202044b4ef1bf300d06092a864886f70d010105050030818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c74643020170d3130303131343130323831355a180f32303630303130323130323831355a30818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c746430819f300d06092a864886f70d010101050003818d00308189028181009d367115bc206c86c237bb56c8e9033111889b5691f051b28d1aa8e42b66b7413657635b44786ea7e85d451a12a82a331fced99c48717922170b7fc9bc1040753c0d38b4cf2b22094b1df7c55705b0989441e75913a1a8bd2bc591aa729a1013c277c01c98cbec7da5ad7778b2fad62b85ac29ca28ced588638c98d6b7df5a130203010001300d06092a864886f70d0101050500038181000ad4b4c4dec800bd8fd2991adfd70676fce8ba9692ae50475f60ec468d1b758a665e961a3aedbece9fd4d7ce9295cd83f5f19dc441a065689d9820faedbb7c4a4c4635f5ba1293f6da4b72ed32fb8795f736a20c95cda776402099054fccefb4a1a558664ab8d637288feceba9508aa907fc1fe2b1ae5a0dec954ed831c0bea4";
    /**
     * The help, protocol and server addresses in this class are used as exact text, and the path
     * case differs between entries (help06 uses a lowercase segment), so keep each address exactly
     * as written since servers may treat path case as significant.
     */
    public static final String helpPageOneUrl = "http://msite.groupbuy.example/ClientAssist/help01.html";
    public static final String helpPageTwoUrl = "http://msite.groupbuy.example/ClientAssist/help02.html";
    // 用户协议
    public static final String userProtocolUrl = "http://msite.groupbuy.example/ClientAssist/UserProtocol.html";
    public static final String helpPageThreeUrl = "http://msite.groupbuy.example/ClientAssist/help03.html";
    public static final String helpPageSixUrl = "http://msite.groupbuy.example/clientassist/help06.html";
    public static final String nccPackage = "com.elreza.ncc";
    public static final String wowo10002Package = "com.elreza.wowo10002";
    public static final String lotteryPackage = "com.elreza.wowo_lottery";
    public static final String alipayClosePackage = "com.elreza.alipayclose";
    /**
     * Action strings must match exactly between the code that sends an Intent or broadcast and the
     * filter that receives it, so changing the text here has to be matched wherever the same
     * action is spelled out, such as in the manifest.
     */
    public static final String menuAction = "com.elreza.menu";
    public static final String changeTabAction = "com.elreza.changetab";
    public static final String categoryChangedAction = "com.elreza.categorychanged";
    public static final String loginFinishedAction = "com.elreza.loginfinished";
    public static final String loginWowoSuccessAction = "com.elreza.loginwowo_success";
    public static final String wowo10004Package = "com.elreza.wowo10004";
    public static final String movieSeatPackage = "com.elreza.movie_seat";
    public static final String lycjPackage = "com.elreza.lycj";
    public static final String wowo10005Package = "com.elreza.wowo10005";
    public static final String wowo11006Package = "com.elreza.wowo11006";
    public static final String selectAddressPackage = "com.elreza.selectaddress";
    public static final boolean debugFlagA = false;
    /**
     * Preference keys are the names under which values are stored on the device; changing a key's
     * text leaves previously saved values under the old name, where reads with the new key will
     * not find them.
     */
    public static final String refreshLocalParamKey = "refreshlocalparam";
    public static final String hasNotReceivedMorningKey = "hasnot_received_morning";
    public static final String hasNotReceivedAfternoonKey = "hasnot_received_afternoon";
    public static final String forTestClearStampPushNoticeKey = "fortest_clearstamp_push_notice";
    public static final String forTestChangeToNoImgKey = "fortest_changeto_noimg";
    public static final String useVerifyLoginWowoKey = "useverify_loginwowo";
    public static final String useVerifyRegWowoKey = "useverify_regwowo";
    public static final String firstLoginKey = "firstlogin";
    public static final String showNavigationKey = "shownavigation";
    public static final String savePvKey = "savepv";
    public static final String imgHideKey = "imghide";
    public static final String firstInfoKey = "firstinfo";
    public static final String msgCloseOpenKey = "msgcloseopen";
    public static final String favChangedKey = "fav_changed";
    public static final String commentChangedKey = "comment_changed";
    public static final String quickStateKey = "quickstate";
    public static final String accountHasPayPwdKey = "account_haspaypwd";
    public static final String fromLoadingKey = "from_loading";
    public static final String cancelOkpKey = "cancelokp";
    public static final String accountRefreshOrderKey = "account_refresh_order";
    /**
     * From here on keys mix styles: some carry a prefs_boolean_, prefs_str_, prefs_long_ or
     * prefs_int_ prefix and some do not. The prefix is only part of the text and SharedPreferences
     * does not enforce it, so reading a key with a getter of a different type than the one used to
     * write it throws ClassCastException.
     */
    public static final String showQueueKey = "prefs_boolean_show_queue";
    public static final String showSjmdKey = "prefs_boolean_show_sjmd";
    public static final String sjmdIconKey = "prefs_str_sjmd_icon";
    public static final String changeNameKey = "change_name";
    public static final String weatherLoginBeforeKey = "weather_login_before";
    public static final String shortcutIsCheckedKey = "shortcut_is_checked";
    public static final String setPasswordAction = "com.elreza.setpassword";
    public static final String refundAction = "com.elreza.refund";
    public static final String inventoryChangeAction = "com.elreza.inventory_change";
    public static final String exchangeScoreCloseAction = "com.elreza.exchange_score_close";
    public static final String checkVoucherAction = "com.elreza.check_vouchar";
    public static final String queueDetailBackAction = "com.elreza.queuedetail.back";
    /**
     * These payment result actions share the com.elreza.broadcast. prefix while the other actions
     * use com.elreza. directly; receivers match the full text, not the prefix.
     */
    public static final String payMinialAction = "com.elreza.broadcast.pay.minial";
    public static final String payWxAction = "com.elreza.broadcast.pay.wx";
    public static final String doubleLonLatKey = "double_lon_lat";
    public static final String pvTypeKey = "pv_type";
    public static final String wowoUserResponseKey = "parcelable_response_wowouser";
    public static final String listPositionKey = "list_position";
    public static final String shareTypeKey = "com.elreza.sharetype";
    public static final String sinaContentKey = "com.elreza.sinacontent";
    public static final String groupBuyDetailKey = "com.elreza.groupbuydetail";
    public static final String alipayUserIdKey = "alipay_user_id";
    public static final String authCodeKey = "auth_code";
    public static final String appIdKey = "app_id";
    public static final String versionKey = "version";
    public static final String newVersionExtraKey = "extra_array_newversion";
    public static final int code1 = 1;
    public static final int code1000 = 1000;
    /**
     * openBindMobilePage below spells this store name and the bindmobile_url and sessionid keys as
     * separate literals instead of using these constants, so changing a constant here does not
     * change which store or keys that method reads.
     */
    public static final String prefsName = "wowoPrefs";
    public static final String hasNewMsgKey = "hasnewmsg";
    public static final String hasNewVersionKey = "hasnewversion";
    public static final String refreshChoiceParamKey = "refreshchoiceparam";
    public static final boolean debugFlagB = false;
    public static final String searchGbStampKey = "searchgbstamp";
    public static final String newVersionUrlKey = "newverurl";
    public static final String muKey = "mu";
    public static final String promptKey = "prompt";
    public static final String newVersionIdKey = "newverid";
    public static final String versionIdKey = "versionid";
    public static final String hotAreasKey = "hotareas";
    public static final String citiesKey = "citys";
    public static final String imeiFromServerKey = "imei_from_server";
    public static final String lastLoginDatetimeKey = "prefs_str_lastlogin_datetime";
    public static final String tgbcsKey = "tgbcs";
    public static final String forTestPidKey = "fortest_pid";
    public static final String forTestServerUrlKey = "fortest_server_url";
    /**
     * Several alternative server base addresses are listed side by side; nothing in this class
     * chooses between them, so the one actually used is decided by the code that reads these
     * fields.
     */
    public static final String devServerUrl = "http://devmserver.dealsite.example/default.aspx";
    public static final String testServerUrl = "http://tsmserver.dealsite.example/default.aspx";
    public static final String cgServerUrl = "http://cgmserver.dealsite.example";
    public static final String testServer2Url = "http://tsmserver2.dealsite.example/default.aspx";
    public static final String mServerUrl = "http://mserver.groupbuy.example/default.aspx";
    public static final String mServer233Url = "http://mserver233.groupbuy.example/default.aspx";
    public static final String mServer75Url = "http://mserver75.groupbuy.example/default.aspx";
    public static final String mServer135Url = "http://mserver135.groupbuy.example/default.aspx";
    public static final String mServer136Url = "http://mserver136.groupbuy.example/default.aspx";
    public static final String mServer53Url = "http://mserver53.groupbuy.example/default.aspx";
    public static final String mServer54Url = "http://mserver54.groupbuy.example/default.aspx";
    public static final String mServer55Url = "http://mserver55.groupbuy.example/default.aspx";
    public static final String mServer56Url = "http://mserver56.groupbuy.example/default.aspx";
    public static final String bgLoginFinishedKey = "prefs_boolean_bglogin_finished";
    public static final String cityCheckedKey = "prefs_boolean_city_checked";
    public static final String downHotMovieKey = "prefs_boolean_donwhotmovie";
    public static final String hideAdsKey = "prefs_boolean_hideads";
    public static final String hasBindPushKey = "has_bind_push";
    public static final String showAlipayCouponStateKey = "prefs_boolean_show_alipay_coupon_state";
    public static final String databaseVersionKey = "database_version";
    public static final String pvCountKey = "pvcount";
    public static final String savePvCountKey = "savepvcount";
    public static final String enabledFromKey = "enabled_from";
    public static final String wowoUserLevelKey = "wowouser_level";
    public static final String backgroundTimeKey = "backgroundtime";
    public static final String alipayExpiresKey = "alipay_expires";
    public static final String timerStartTimeKey = "prefs_long_timer_start_time";
    public static final String timerStartTimeRegKey = "prefs_long_timer_start_time_reg";
    public static final String timerStartTimeFindPwdKey = "prefs_long_timer_start_time_findpwd";
    public static final String quickMobileKey = "prefs_string_quick_mobile";
    public static final String wxRequestStateKey = "prefs_str_wx_request_state";
    public static final String alipayNameKey = "alipay_name";
    public static final String alipayTokenKey = "alipay_token";
    public static final String preAlipayUserIdKey = "pre_alipay_user_id";
    public static final String sessionIdKey = "sessionid";
    public static final String categoryStampKey = "categorystamp";
    public static final String cityStampKey = "citystamp";
    public static final String noticeStampKey = "noticestamp";
    public static final String onlineTimeKey = "onlinetime";
    /**
     * Because this and debugFlagA and debugFlagB are compile-time constant booleans, any branch
     * testing them is fixed when the testing class is compiled; flipping one takes effect only
     * after those classes are rebuilt.
     */
    public static final boolean debugFlagC = true;
    public static final String localAddressKey = "local_address";
    public static final String hwKey = "hw";
    public static final String qsStampKey = "qsstamp";
    public static final String adStampKey = "adstamp";
    public static final String accountRemindStampKey = "accountremindstamp";
    public static final String userMsgStampKey = "messagebox_usermsg_stamp";
    public static final String broadcastStampKey = "messagebox_broadcast_stamp";
    public static final String channelStampKey = "channelstamp";
    public static final String localChoiceStampKey = "localchoicestamp";
    public static final String cerExpireCountKey = "cerexpireicount";
    public static final String xingeTokenKey = "prefs_str_token_xingge";
    public static final String isFromPushKey = "prefs_boolean_isfrompush";
    public static final String myInfoBusinessKey = "prefs_json_getmyinfobusiness";
    public static final int code5 = 5;
    public static final String restartCountKey = "prefs_int_restartcount";
    public static final String trendStampKey = "trendstamp";
    public static final String hasNewMsgStampKey = "hasnew_msgstamp";
    public static final String baiduUserIdKey = "baidu_userid";
    public static final String baiduChannelIdKey = "baidu_channelid";
    public static final String refundUrlKey = "refundurl";
    public static final String alipayUrlKey = "alipayurl";
    public static final String loginTimestampKey = "login_tmstamp";
    public static final String payOrderTimestampKey = "payorder_tmstamp";
    public static final String placeOrderTimestampKey = "placeorder_tmstamp";
    public static final String loginWowoTimestampKey = "loginwowo_tmstamp";
    public static final String getWowoTimestampKey = "getwowo_tmstamp";
    public static final String verifyServerUrl = "http://yzmserver.groupbuy.example/default.aspx";
    public static final String csServerUrl = "http://csmserver.groupbuy.example/default.aspx";
    public static final String locCityNameKey = "loccityname";
    public static final String cityNameKey = "cityname";
    public static final String hotCityStampKey = "hotcitystamp";
    public static final String bookOrderValidDescKey = "bookordervaliddesc";
    public static final String bookOrderValidDurationKey = "bookordervalidduration";
    public static final String exchangeCodeHelpUrlKey = "exchangecodehelpurl";
    public static final String mobileOrderHelpUrlKey = "mobileorderhelpurl";
    public static final String mobileOrderMsgKey = "mobileordermsg";
    public static final String hotCityKey = "hotcity";
    public static final String useVerifyTypeKey = "useverifytype";
    public static final String verifyCodeUrlKey = "verifycodeurl";
    public static final String payPasswordUrlKey = "paypassword_url";
    public static final String bindMobileUrlKey = "bindmobile_url";
    public static final String imeiKey = "imei";
    public static final String macKey = "mac";
    public static final String imsiKey = "imsi";
    public static final String preImsiKey = "pre_imsi";
    public static final String cachedTgbcKey = "cachedtgbc";
    public static final String topicStampKey = "topicstamp";
    public static final String openedKey = "opened";
    public static final String wowoUserExpValueKey = "wowouser_expvalue";
    public static final String wowoUserRankKey = "wowouser_rank";
    public static final String wobKey = "wob";
    public static final String lonLatKey = "lon_lat";
    public static final String secretSalt = "sampleuser";
    public static final String wxHasWowoCouponKey = "wx_has_wowocoupon";
    public static final String wxPayGoodsIdKey = "wx_pay_goodsid";
    public static final String wxPayShopIdKey = "wx_pay_shopid";
    public static final String tencentAccessTokenKey = "access_token_tencent";
    public static final String tencentOpenIdKey = "openid_tencent";
    public static final String tencentExpiresInKey = "expires_in_tencent";
    public static final String sinaNameKey = "sina_name";
    public static final String uidKey = "uid";
    /**
     * The integer codes are named only by their own values, so the name carries no meaning. Every
     * code declared in this class has a distinct value, so whatever compares against them can tell
     * each apart; before adding one, check that its value is not already taken.
     */
    public static final int code24 = 24;
    public static final int code33 = 33;
    public static final int code42 = 42;
    public static final int code43 = 43;
    public static final int code45 = 45;
    public static final int code46 = 46;
    public static final int code50 = 50;
    public static final int code52 = 52;
    public static final int code54 = 54;
    public static final int code65 = 65;
    public static final int code66 = 66;
    public static final int code72 = 72;
    public static final int code73 = 73;
    public static final int code83 = 83;
    public static final int code90 = 90;
    public static final String osStampKey = "osstamp";
    public static final String qsKey = "qs";
    public static final String osKey = "os";
    public static final String tsKey = "ts";
    public static final String searchHistoryKey = "search_history";
    public static final String currentKeywordKey = "current_keyword";
    public static final String currentTypeKey = "current_type";
    public static final String changePwdMd5Key = "changepwd_md5";
    public static final String nccExtraKey = "extra_ncc";
    public static final String rcashKey = "prefs_str_rcash";
    public static final String rcashTotalKey = "prefs_str_rcash_total";
    public static final String oldRcashTotalKey = "prefs_str_old_rcash_total";
    public static final String tabMsgCountKey = "tab_msg_count";
    public static final String accountMsgCountKey = "account_msg_count";
    public static final String usernameKey = "username";
    public static final String emailKey = "email";
    public static final String phoneKey = "phone";
    public static final String balanceKey = "balance";
    public static final String scoreKey = "score";
    public static final String overdueScoreDescKey = "overdue_score_desc";
    public static final String messageExtraKey = "extra_message";
    public static final String userMsgKey = "usermsg";
    public static final String accountStateKey = "account_state";
    public static final String wxPayDescKey = "wx_pay_desc";
    public static final String wxPayOrderIdKey = "wx_pay_orderid";
    public static final String wxPayAmountKey = "wx_pay_amount";
    public static final String alipayKey = "alipay";
    public static final int code216 = 216;
    public static final int code217 = 217;
    public static final int code218 = 218;
    public static final int code219 = 219;
    public static final int code220 = 220;
    public static final int code221 = 221;
    public static final int code222 = 222;
    public static final int code225 = 225;
    public static final int code226 = 226;
    public static final int code227 = 227;
    public static final int code228 = 228;
    public static final int code229 = 229;
    public static final int code230 = 230;
    public static final int code231 = 231;
    public static final int code233 = 233;
    public static final int code234 = 234;
    public static final int code235 = 235;
    public static final int code236 = 236;
    public static final int code237 = 237;
    public static final int code238 = 238;
    public static final int code239 = 239;
    public static final int code240 = 240;
    public static final int code241 = 241;
    public static final int code243 = 243;
    public static final int code244 = 244;
    public static final int code245 = 245;
    /**
     * Declaration order is not numeric order: code91 follows code245, code246 follows code333 and
     * code334 follows code377, so scan the whole class when checking whether a value is free.
     */
    public static final int code91 = 91;
    public static final int code94 = 94;
    public static final int code96 = 96;
    public static final int code110 = 110;
    public static final int code101 = 101;
    public static final int code102 = 102;
    public static final int code103 = 103;
    public static final int code104 = 104;
    public static final int code105 = 105;
    public static final int code106 = 106;
    public static final int code107 = 107;
    public static final int code111 = 111;
    public static final int code201 = 201;
    public static final int code202 = 202;
    public static final int code203 = 203;
    public static final int code204 = 204;
    public static final int code205 = 205;
    public static final int code206 = 206;
    public static final int code207 = 207;
    public static final int code208 = 208;
    public static final int code209 = 209;
    public static final int code210 = 210;
    public static final int code211 = 211;
    public static final int code212 = 212;
    public static final int code213 = 213;
    public static final int code214 = 214;
    /**
     * Same text as mServerUrl, but they are separate constants, so changing one does not change
     * the other.
     */
    public static final String defaultServerUrl = "http://mserver.groupbuy.example/default.aspx";
    public static final int code306 = 306;
    public static final int code307 = 307;
    public static final int code308 = 308;
    public static final int code309 = 309;
    public static final int code310 = 310;
    public static final int code311 = 311;
    public static final int code312 = 312;
    public static final int code313 = 313;
    public static final int code314 = 314;
    public static final int code315 = 315;
    public static final int code317 = 317;
    public static final int code318 = 318;
    public static final int code319 = 319;
    public static final int code320 = 320;
    public static final int code321 = 321;
    public static final int code322 = 322;
    public static final int code323 = 323;
    public static final int code324 = 324;
    public static final int code325 = 325;
    public static final int code326 = 326;
    public static final int code328 = 328;
    public static final int code329 = 329;
    public static final int code330 = 330;
    public static final int code331 = 331;
    public static final int code332 = 332;
    public static final int code333 = 333;
    public static final int code246 = 246;
    public static final int code247 = 247;
    public static final int code248 = 248;
    public static final int code249 = 249;
    public static final int code250 = 250;
    public static final int code251 = 251;
    public static final int code252 = 252;
    public static final int code253 = 253;
    public static final int code257 = 257;
    public static final int code258 = 258;
    public static final int code259 = 259;
    public static final int code260 = 260;
    public static final int code261 = 261;
    public static final int code269 = 269;
    public static final int code270 = 270;
    public static final int code271 = 271;
    public static final int code272 = 272;
    public static final int code275 = 275;
    public static final int code276 = 276;
    public static final int code277 = 277;
    public static final int code278 = 278;
    public static final int code279 = 279;
    public static final int code301 = 301;
    public static final int code302 = 302;
    public static final int code303 = 303;
    public static final int code304 = 304;
    public static final int code363 = 363;
    public static final int code364 = 364;
    public static final int code365 = 365;
    public static final int code366 = 366;
    public static final int code367 = 367;
    public static final int code369 = 369;
    public static final int code371 = 371;
    public static final int code372 = 372;
    public static final int code373 = 373;
    public static final int code374 = 374;
    public static final int code375 = 375;
    public static final int code376 = 376;
    public static final int code377 = 377;
    public static final String queueDetailAction = "com.elreza.queue_detail";
    public static final String queueGetQueueAction = "com.elreza.queue_getqueue";
    public static final String queueListAction = "com.elreza.queue_list";
    public static final int code334 = 334;
    public static final int code336 = 336;
    public static final int code337 = 337;
    public static final int code338 = 338;
    public static final int code339 = 339;
    public static final int code340 = 340;
    public static final int code341 = 341;
    public static final int code342 = 342;
    public static final int code343 = 343;
    public static final int code344 = 344;
    public static final int code346 = 346;
    public static final int code347 = 347;
    public static final int code348 = 348;
    public static final int code349 = 349;
    public static final int code350 = 350;
    public static final int code351 = 351;
    public static final int code352 = 352;
    public static final int code353 = 353;
    public static final int code354 = 354;
    public static final int code355 = 355;
    public static final int code356 = 356;
    public static final int code357 = 357;
    public static final int code359 = 359;
    public static final int code360 = 360;
    public static final int code361 = 361;
    public static final int code362 = 362;
    public static final String apkFileName = "wowo.apk";
    /**
     * internalVersion and appVersionName are independent literals; updating one does not update
     * the other.
     */
    public static final String internalVersion = "2.2003";
    public static final String appVersionName = "5.2.0";
    // 8小时的毫秒数
    public static final long eightHoursMillis = 28800000L;
    /**
     * These numeric-looking codes are Strings, so they match only by equals against text such as
     * "99999", never against an int value.
     */
    public static final String code99999Key = "99999";
    public static final int code10 = 10;
    public static final String code9996Key = "9996";
    public static final String code9992Key = "9992";
    public static final String downloadUrl = "http://m.groupbuy.example/Download.ashx";
    /**
     * Contains no regex metacharacters, so it means the same literal text whether passed to
     * String.replace or to a regex-based method such as replaceAll.
     */
    public static final String requestKeyMarker = "~!requestkey!~";
    /**
     * These public static flags start false and are shared by every class in the process. Java
     * gives no cross-thread visibility guarantee for them without volatile or locking, so a value
     * is reliably seen only when written and read on the same thread, and all of them are lost
     * when the process ends.
     */
    public static boolean flagR;
    public static boolean flagS;
    public static boolean flagK;
    public static boolean flagU;
    public static boolean loginedFlag;
    public static boolean paymentPending;
    public static boolean openDetailFlag;
    public static boolean refreshNeeded;
    public static boolean vendorListFlag;
    public static boolean vendorListFromDetail;
    /**
     * Null until some class assigns it, so readers must handle null.
     */
    public static String currentImageUrl;
    /**
     * Typed as Object, so readers must cast to whatever type the writer stored; a wrong cast
     * throws ClassCastException, and the field is null until first set.
     */
    public static Object photoCache;
    public static boolean runtimeFlag;
    public static final int code100 = 100;
    public static double cachedDoubleZ;
    /**
     * The reference is not final, and even a final array would let its elements be overwritten, so
     * any writer changes the 9 and 18 that every reader sees.
     */
    public static int[] sizeSteps = {9, 18};
    /**
     * Unlike the boolean flags above, this one starts true.
     */
    public static boolean defaultOnFlag = true;
    public static float cachedFloat = 0.0F;
    /**
     * Null until assigned, so readers must check for null before iterating or calling size.
     */
    public static ArrayList<String> cachedStringList = null;
    /**
     * One StringBuffer shared by the whole process. Each of its methods is synchronized on its
     * own, but a sequence such as setLength(0) followed by append can interleave with another
     * thread's use. Its contents keep growing until some caller clears them.
     */
    public static StringBuffer textBuffer = new StringBuffer();
    public static String cachedStringJ = null;
    public static boolean stateFlag = false;
    /**
     * These three keys are static but not final, so unlike the constants above they are read at
     * run time, are not copied into the classes that use them, and can be reassigned by any class.
     */
    public static String openFromProduceOrderKey = "open_from_produceorder";
    public static String openFromPhoneBillKey = "open_from_phonebill";
    public static String openFromLycjKey = "open_from_lycj";

    /**
     * Null or empty text shows as "".
     */
    public static String emptyIfBlank(String value) {
        // TextUtils.isEmpty is true only for null or length zero, so whitespace such as " " comes
        // back unchanged; for example null gives "", "" gives "" and " " gives " ".
        return TextUtils.isEmpty(value) ? "" : value;
    }

    // 日志输出，发布版为空实现
    public static void logDebug(String tag, Object value) {}

    /**
     * Like logDebug, the body is empty: the arguments, including any string concatenation the
     * caller builds for them, are still evaluated before the call and then dropped.
     */
    public static void logInfo(String tag, Object value) {}

    // 打开绑定手机号页面，地址为空时提示
    public static void openBindMobilePage(Context context, String from) {
        // Mode 0 is Context.MODE_PRIVATE. The name "wowoPrefs" matches prefsName but is written as
        // a literal, so this method reads the same store as the rest of the app only while both
        // spellings agree.
        SharedPreferences sharedPreferences = context.getSharedPreferences("wowoPrefs", 0);
        // The default "" is returned when nothing is stored under the key, so a missing address
        // and a stored empty one both take the toast branch.
        String string = sharedPreferences.getString("bindmobile_url", "");
        if (string != null && !"".equals(string)) {
            Intent intent = new Intent(context, PhoneWebViewActivity.class);
            // If the web view activity is already in the task, the activities above it are
            // cleared instead of stacking a second copy. setFlags replaces any flags set before
            // this call.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The URL is the stored base, then a fixed path, then the stored session; for example
            // base B and session S give B/ClientPayPassword/ChangePhone.ashx?session=S. No
            // separator is added or removed, so a base ending in a slash yields two slashes, and
            // with no stored session the URL ends in "session=".
            intent.putExtra("url",
                    string + "/ClientPayPassword/ChangePhone.ashx?session="
                    + sharedPreferences.getString("sessionid", ""));
            // Extras are matched by exact name and type, so state must be read as a boolean; from
            // is passed through unchanged and is null if the caller passed null.
            intent.putExtra("state", false);
            intent.putExtra("from", from);
            // No FLAG_ACTIVITY_NEW_TASK is set, and Android requires that flag when starting an
            // activity from a Context that is not an Activity, so this method expects an Activity
            // context.
            context.startActivity(intent);
        } else {
            // Toast must be created on a thread with a Looper, normally the main thread, so this
            // method, like the activity start above, is meant to be called from the UI thread.
            Toast.makeText(context, "\u7ed1\u5b9a\u624b\u673a\u53f7\u5730\u5740\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the same result as emptyIfBlank for every input: null and "" become "", and any other
     * string, even " ", is returned unchanged.
     */
    public static String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }
}
