/*
 * Shows the result of a payment started elsewhere in the app. The WeChat SDK callback arrives
 * through wxApi.handleIntent, which calls onResp; onResp rebroadcasts the error code and posts a
 * status message to resultHandler. onCreate picks one result panel from the "category" extra, or
 * else from the static PayIntentHelper.fromType. Phone-bill panels are filled from extras, or from
 * the Intent held by UpdateSession, and start ShareInfoTask. The general order panel goes through
 * setupContent, which may start an order query thread, and starts CertificatesTask for coupon
 * orders. The close action "com.elreza.alipayclose" is both sent by this screen and received by
 * payReceiver.
 */
package com.elreza.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.SubmitCommentForSJMDActivity;
import com.elreza.couponorder.list.CouponListActivity;
import com.elreza.couponorder.list.OrderListFragmentActivity;
import com.elreza.entity.Certificate;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Order;
import com.elreza.mywowo.MobileBuyOrderListActivity;
import com.elreza.response.ActivityForShareResponse;
import com.elreza.response.CertificatesResponse;
import com.elreza.response.GroupBuysResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.UpdateSession;
import com.elreza.utils.WoContext;
import com.elreza.view.LinearLayoutForListView;
import com.elreza.view.ShareDialog;
import com.elreza.view.SlideOnePageGallery;

import java.util.List;

import app.adapter.CertificateGalleryAdapter;
import app.adapter.GroupBuyListAdapter3;
import api.WowoApi;
import app.payment.PayIntentHelper;

public class WXPayEntryActivity extends BaseActivity implements View.OnClickListener, IWXAPIEventHandler {
    private static final int STATUS_CODE_ONE = 100001;
    private static final int STATUS_CODE_TWO = 100002;
    private static final int STATUS_CODE_THREE = 100003;

    /**
     * Static, yet reassigned from resources on every onCreate; CertificatesTask writes these into
     * statusText while it loads and when it fails.
     */
    public static String LOADING_TEXT;
    public static String ERROR_TEXT;
    private ImageView statusImage;
    private TextView orderDescView, priceDescView;
    private Button primaryButton;
    private Button secondaryButton;
    LinearLayout tipLayout;
    private TextView tipText;
    private ImageButton closeButton;
    /**
     * Set once in initViews from getIntent(). onNewIntent replaces the activity's intent but not
     * this field, so every extra read later, including setupContent's "title" fallback, comes from
     * the launching intent.
     */
    private Intent intent;
    /**
     * Read with a default of true, so a launch without "order_from" takes the order layout instead
     * of the cinema layout.
     */
    boolean fromOrder;
    /**
     * Copied from PayIntentHelper.fromType in onCreate. Per the branch comments there, 1 selects
     * the phone top-up panel, 2 selects the package panel, and any other value selects the general
     * panel.
     */
    int fromType;
    LinearLayout orderLayout;
    LinearLayout cinemaLayout;
    private TextView cinemaTitleView, cinemaVendorView, cinemaHallView, cinemaSeatView, cinemaAmountView;
    String orderDesc, orderId;
    List<String> payMessages;
    String cinemaTitle, cinemaVendor, cinemaHall, cinemaSeat, cinemaAmount;
    String totalPrice;
    /**
     * The value "1" marks a coupon order. It shows the certificate frame, starts CertificatesTask,
     * labels the primary button "view coupon" and routes that button to CouponListActivity. Any
     * other value, including null, is treated as a normal order.
     */
    String orderFlag;
    private String fanxian, category;
    List<Certificate> certificates;
    SlideOnePageGallery gallery;
    CertificateGalleryAdapter galleryAdapter;
    private LinearLayoutForListView certificateListView;
    private TextView titleView;
    private LinearLayout yhmdLayout;
    private TextView yhmdOrderIdView, yhmdMobileView, yhmdShopView, yhmdPriceView, yhmdExceptPriceView, yhmdNeedPayView,
            yhmdFanxianView, yhmdOrderTimeView;
    String shopName, payPrice;
    private String needPay, mobile, refundTip;
    private String refundPrice, cashBack;
    private TextView cashBackView;
    private String priceExcept, orderTime, yhmdRefundTip;
    SharedPreferences prefs;
    private TextView actionView;
    private LinearLayout couponLayout;
    private LinearLayout bottomLayout;
    private Button shareButton, downloadButton;
    private ActivityForShareResponse shareResponse;
    LinearLayout commentLayout;
    private View emptyView;
    String shopId = "", goodsId = "";
    String location;
    private TextView certificateTipView;
    private String certificateCount;
    private FrameLayout couponFrame;
    LinearLayoutForListView certificateList;
    ProgressBar progressBar;
    private LinearLayout loadingLayout;
    TextView statusText;
    CertificateAdapter certificateAdapter;
    private int screenWidth;
    private LinearLayout phonebillLayout;
    private TextView phoneShopView, phonePriceView, phoneNeedPayView, phoneOrderIdView, phoneFanxianView,
            phoneMobileView;
    private TextView phoneRefundTipView;
    private ScrollView scrollView;
    /**
     * True only when the UpdateSession status equals 1001. On the phone-bill panels it shows
     * actionView in place of statusImage.
     */
    private boolean isBdCity;
    LinearLayout overlayLayout;
    GroupBuysResponse groupBuysResponse;
    List<GroupBuyDetail> groupBuyDetails;
    GroupBuyListAdapter3 groupBuyAdapter;
    /**
     * Passed unchanged to GroupBuyListAdapter3 in showGroupBuys.
     */
    String couponFlag = "";
    /**
     * Created with the field, registered in onCreate before any branch can call finish(), and
     * unregistered in onDestroy. That order ensures the unregister call always has a matching
     * registration.
     */
    BroadcastReceiver payReceiver = new CloseReceiver(this);
    /**
     * onResp sends it message 0 when the payment succeeds, 2 when the user cancels, and 1 for any
     * other error code.
     */
    Handler resultHandler = new PayResultHandler(this);
    Handler secondHandler = new PollHandler(this);
    /**
     * Set to this in initViews. onResp and the inner tasks use it, so initViews must run before
     * handleIntent can deliver a response.
     */
    Context context;
    /**
     * At most one dialog is kept. The download click dismisses the old one before creating a new
     * one, and onActivityResult forwards results to it.
     */
    private ShareDialog shareDialog;
    /**
     * Created in onCreate and reused by onNewIntent, which the platform only calls after onCreate
     * has run.
     */
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wx_pay_result);

        // Loaded before any AsyncTask can start, because CertificatesTask.onPreExecute reads
        // LOADING_TEXT as soon as it is executed.
        LOADING_TEXT = getString(R.string.loading);
        ERROR_TEXT = getString(R.string.load_failed);

        Display display = getWindowManager().getDefaultDisplay();
        // Captured once and handed to CertificateGalleryAdapter when certificates arrive.
        screenWidth = display.getWidth();
        initViews();

        IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
        registerReceiver(payReceiver, filter);
        // "category" is checked before fromType. For example, a launch with category
        // "phonebill_category" shows the top-up panel even if fromType is 2.
        category = intent.getStringExtra("category");

        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // Passes the launch intent to the SDK, which hands any request or response it carries to
        // onReq or onResp on this activity.
        wxApi.handleIntent(getIntent(), this);

        fromOrder = intent.getBooleanExtra("order_from", true);
        // 读取支付来源标记，读取后清零
        fromType = PayIntentHelper.fromType;
        // fromType is held in a static field, so clearing it stops a later, unrelated launch of
        // this screen from taking a phone-bill branch.
        PayIntentHelper.fromType = 0;

        isBdCity = false;
        if (1001 == UpdateSession.getInstance(this).getStatus()) {
            isBdCity = true;
        }

        if ("phonebill_category".equals(category)) {// 直充
            // The scroll area stays hidden until ShareInfoTask.showShareResponse makes it visible,
            // whatever the share request returns.
            scrollView.setVisibility(View.GONE);
            orderLayout.setVisibility(View.GONE);
            cinemaLayout.setVisibility(View.GONE);
            phonebillLayout.setVisibility(View.VISIBLE);

            if (isBdCity) {
                statusImage.setVisibility(View.GONE);
                actionView.setVisibility(View.VISIBLE);
            }
            else {
                statusImage.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.GONE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);

            titleView.setText(getString(R.string.phonebill_pay_title));
            secondaryButton.setText(getString(R.string.phonebill_return));

            shopName = intent.getStringExtra("phonebill_shopname");
            payPrice = intent.getStringExtra("phonebill_price");
            needPay = intent.getStringExtra("phonebill_needpay");
            orderId = intent.getStringExtra("phonebill_orderid");
            fanxian = intent.getStringExtra("phonebill_fanxian");
            mobile = intent.getStringExtra("phonebill_mobile");
            refundTip = intent.getStringExtra("phonebill_refundtip");
            refundPrice = intent.getStringExtra("phonebill_refundprice");
            // execute runs onPreExecute at once on the UI thread and shows the wait dialog. The
            // response later fills cashBackView and reveals scrollView.
            new ShareInfoTask().execute((Void) null);
            fillPhoneBillViews();
        }
        else if ("phonebill_category_yhmd".equals(category)) {// 优惠套餐
            // Unlike the top-up branch, this branch makes the scroll area visible at once and
            // fetches no share info, so cashBackView is never filled here.
            scrollView.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
            cinemaLayout.setVisibility(View.GONE);
            yhmdLayout.setVisibility(View.VISIBLE);

            if (isBdCity) {
                statusImage.setVisibility(View.GONE);
                actionView.setVisibility(View.VISIBLE);
            }
            else {
                statusImage.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.GONE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);

            titleView.setText(getString(R.string.phonebill_pay_title));
            secondaryButton.setText(getString(R.string.phonebill_return));

            orderId = intent.getStringExtra("phonebill_orderid");
            mobile = intent.getStringExtra("phonebill_mobile");
            shopName = intent.getStringExtra("phonebill_shopname");
            payPrice = intent.getStringExtra("phonebill_price");
            priceExcept = intent.getStringExtra("phonebill_price_except");
            needPay = intent.getStringExtra("phonebill_needpay");
            fanxian = intent.getStringExtra("phonebill_fanxian");
            orderTime = intent.getStringExtra("phonebill_order_time");
            yhmdRefundTip = intent.getStringExtra("phonebill_refundtip");
            fillYhmdViews();
        }
        else if (fromType == 1) {// 如果直冲支付。
            scrollView.setVisibility(View.GONE);
            orderLayout.setVisibility(View.GONE);
            cinemaLayout.setVisibility(View.GONE);
            phonebillLayout.setVisibility(View.VISIBLE);

            if (isBdCity) {
                statusImage.setVisibility(View.GONE);
                actionView.setVisibility(View.VISIBLE);
            }
            else {
                statusImage.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.GONE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);

            titleView.setText(getString(R.string.phonebill_pay_title));
            secondaryButton.setText(getString(R.string.phonebill_return));

            // These branches read the stored Intent from UpdateSession instead of this activity's
            // own extras. If there is none, the screen finishes and returns early, which skips the
            // listener setup at the end of onCreate.
            Intent result = UpdateSession.getInstance(this).getIntent();
            if (result == null) {
                finish();
                return;
            }
            shopName = result.getStringExtra("phonebill_shopname");
            payPrice = result.getStringExtra("phonebill_price");
            needPay = result.getStringExtra("phonebill_needpay");
            orderId = result.getStringExtra("phonebill_orderid");
            fanxian = result.getStringExtra("phonebill_fanxian");
            mobile = result.getStringExtra("phonebill_mobile");
            refundTip = result.getStringExtra("phonebill_refundtip");
            refundPrice = result.getStringExtra("phonebill_refundprice");
            new ShareInfoTask().execute((Void) null);
            fillPhoneBillViews();
        }
        else if (fromType == 2) {// 优惠套餐
            scrollView.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
            cinemaLayout.setVisibility(View.GONE);
            yhmdLayout.setVisibility(View.VISIBLE);

            if (isBdCity) {
                statusImage.setVisibility(View.GONE);
                actionView.setVisibility(View.VISIBLE);
            }
            else {
                statusImage.setVisibility(View.VISIBLE);
                actionView.setVisibility(View.GONE);
            }
            bottomLayout.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);

            titleView.setText(getString(R.string.phonebill_pay_title));
            secondaryButton.setText(getString(R.string.phonebill_return));

            Intent result = UpdateSession.getInstance(this).getIntent();
            if (result == null) {
                finish();
                return;
            }

            orderId = result.getStringExtra("phonebill_orderid");
            mobile = result.getStringExtra("phonebill_mobile");
            shopName = result.getStringExtra("phonebill_shopname");
            payPrice = result.getStringExtra("phonebill_price");
            priceExcept = result.getStringExtra("phonebill_price_except");
            needPay = result.getStringExtra("phonebill_needpay");
            fanxian = result.getStringExtra("phonebill_fanxian");
            orderTime = result.getStringExtra("phonebill_order_time");
            yhmdRefundTip = result.getStringExtra("phonebill_refundtip");
            fillYhmdViews();
        }
        else {
            // General order path: the phone-bill bottom bar is hidden and the coupon area is
            // shown.
            statusImage.setVisibility(View.VISIBLE);
            actionView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);

            // When "order_from" is false, the cinema-ticket layout is filled from the cinema_*
            // extras; otherwise the order layout is used.
            if (!fromOrder) {
                orderLayout.setVisibility(View.GONE);
                cinemaLayout.setVisibility(View.VISIBLE);

                cinemaTitle = intent.getStringExtra("cinema_title");
                cinemaVendor = intent.getStringExtra("cinema_vendor");
                cinemaHall = intent.getStringExtra("cinema_hall");
                cinemaSeat = intent.getStringExtra("cinema_seat");
                cinemaAmount = intent.getStringExtra("cinema_amount");
                orderFlag = intent.getStringExtra("cinema_isCouponOrOrder");
                shopId = intent.getStringExtra("shopid");
                location = intent.getStringExtra("lo");
                orderId = intent.getStringExtra("cinema_orderid");
            }
            else {
                orderLayout.setVisibility(View.VISIBLE);
                cinemaLayout.setVisibility(View.GONE);

                orderFlag = intent.getStringExtra("isOrderOrCoupons");
                payMessages = intent.getStringArrayListExtra("pay_message");

                orderDesc = intent.getStringExtra("orderdesc");
                orderId = intent.getStringExtra("orderid");
                totalPrice = intent.getStringExtra("price");
                location = intent.getStringExtra("lo");
                goodsId = intent.getStringExtra("goodsid");

                // Coupon orders show the certificate frame with its loading row and fetch
                // certificates for orderId in the background.
                if (!TextUtils.isEmpty(orderFlag) && orderFlag.equals("1")) {
                    couponFrame.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    new CertificatesTask().execute();
                }
                else {
                    couponFrame.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                }
            }
            // Only this branch starts the order query.
            setupContent();
        }

        statusImage.setOnClickListener(new PayClickListener(this));
        actionView.setOnClickListener(new PayRetryListener(this));
    }

    private void initViews() {
        context = this;
        intent = getIntent();
        // Private preferences file; onClick writes the "account_refresh_order" flag here before
        // opening the order list.
        prefs = getBaseContext().getSharedPreferences("wowoPrefs", android.content.Context.MODE_PRIVATE);

        // 绑定控件
        titleView = (TextView) findViewById(R.id.title);
        statusImage = (ImageView) findViewById(R.id.status_image);
        orderDescView = (TextView) findViewById(R.id.order_desc);
        priceDescView = (TextView) findViewById(R.id.price_desc);
        primaryButton = (Button) findViewById(R.id.primary_button);
        secondaryButton = (Button) findViewById(R.id.secondary_button);
        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        tipText = (TextView) findViewById(R.id.tip_text);
        closeButton = (ImageButton) findViewById(R.id.close_button);
        closeButton.setOnClickListener(new HideClickListener(this));
        primaryButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        cinemaTitleView = (TextView) findViewById(R.id.cinema_title);
        cinemaVendorView = (TextView) findViewById(R.id.cinema_vendor);
        cinemaHallView = (TextView) findViewById(R.id.cinema_hall);
        cinemaSeatView = (TextView) findViewById(R.id.cinema_seat);
        cinemaAmountView = (TextView) findViewById(R.id.cinema_amount);
        orderLayout = (LinearLayout) findViewById(R.id.order_layout);
        cinemaLayout = (LinearLayout) findViewById(R.id.cinema_layout);
        certificateTipView = (TextView) findViewById(R.id.certificate_tip);
        certificateListView = (LinearLayoutForListView) findViewById(R.id.group_buy_list);
        commentLayout = (LinearLayout) findViewById(R.id.comment_layout);
        emptyView = findViewById(R.id.empty_view);
        couponFrame = (FrameLayout) findViewById(R.id.coupon_frame);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        certificateList = (LinearLayoutForListView) findViewById(R.id.certificate_list);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        statusText = (TextView) findViewById(R.id.status_text);
        statusText.setOnClickListener(new ToggleClickListener(this));
        gallery = (SlideOnePageGallery) findViewById(R.id.gallery);
        overlayLayout = (LinearLayout) findViewById(R.id.overlay_layout);
        // The overlay handles its own click through onClick, which hides it when it is visible.
        overlayLayout.setOnClickListener(this);

        // 直充的视图
        phoneShopView = (TextView) findViewById(R.id.phone_shop);
        phonePriceView = (TextView) findViewById(R.id.phone_price);
        phoneNeedPayView = (TextView) findViewById(R.id.phone_need_pay);
        phoneOrderIdView = (TextView) findViewById(R.id.phone_order_id);
        phoneFanxianView = (TextView) findViewById(R.id.phone_fanxian);
        phoneMobileView = (TextView) findViewById(R.id.phone_mobile);
        phonebillLayout = (LinearLayout) findViewById(R.id.phonebill_layout);
        phoneRefundTipView = (TextView) findViewById(R.id.phone_refund_tip);
        actionView = (TextView) findViewById(R.id.action_view);
        couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        shareButton = (Button) findViewById(R.id.share_button);
        downloadButton = (Button) findViewById(R.id.download_button);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        cashBackView = (TextView) findViewById(R.id.cash_back);

        // 优惠套餐的视图
        yhmdLayout = (LinearLayout) findViewById(R.id.yhmd_layout);
        yhmdOrderIdView = (TextView) findViewById(R.id.yhmd_order_id);
        yhmdMobileView = (TextView) findViewById(R.id.yhmd_mobile);
        yhmdShopView = (TextView) findViewById(R.id.yhmd_shop);
        yhmdPriceView = (TextView) findViewById(R.id.yhmd_price);
        yhmdExceptPriceView = (TextView) findViewById(R.id.yhmd_except_price);
        yhmdNeedPayView = (TextView) findViewById(R.id.yhmd_need_pay);
        yhmdFanxianView = (TextView) findViewById(R.id.yhmd_fanxian);
        yhmdOrderTimeView = (TextView) findViewById(R.id.yhmd_order_time);
    }

    @Override
    public void onClick(View view) {
        // The list screen opens only when the application's debugMode is true. The close broadcast
        // at the end of this branch is sent either way.
        if (R.id.primary_button == view.getId()) {// 打开对应的列表界面，然后关闭支付结果界面
            if (((WoContext) getApplication()).debugMode) {
                // Only "phonebill_category" goes to MobileBuyOrderListActivity; the package
                // category and every other case fall to the coupon or order list.
                if ("phonebill_category".equals(category)) {
                    Intent intent = new Intent(this, MobileBuyOrderListActivity.class);
                    intent.putExtra("see", true);
                    startActivity(intent);
                }
                else {
                    Intent intent;
                    // A coupon order opens the coupon list and records page view 244. Any other
                    // order opens the order list and records page view 245.
                    if (!TextUtils.isEmpty(orderFlag) && orderFlag.equals("1")) {
                        // 跳转到我的优惠券
                        intent = new Intent(this, CouponListActivity.class);
                        AppUtils.recordPv(this, "", 244);
                    }
                    else {
                        intent = new Intent(this, OrderListFragmentActivity.class);
                        AppUtils.recordPv(this, "", 245);
                        // 标记订单列表需要刷新
                        prefs.edit().putBoolean("account_refresh_order", true).commit();
                        // Cinema orders (fromOrder false) pass transfer type "2"; other orders
                        // pass "1".
                        if (!fromOrder) {
                            intent.putExtra("intent_transfertype", "2");
                        }
                        else {
                            intent.putExtra("intent_transfertype", "1");
                        }
                    }
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("pos", "0");
                    intent.putExtra("from", fromOrder);
                    intent.putExtra("see", true);
                    intent.putExtra("os", "1");
                    startActivity(intent);
                }
            }
            // Sent after startActivity, so the list screen is already launched when this screen
            // and any other listeners get the close action.
            sendCloseBroadcast();
        }
        else if (R.id.secondary_button == view.getId()) {
            AppUtils.recordPv(context, "", 243);
            sendCloseBroadcast();
        }
        else if (R.id.overlay_layout == view.getId()) {
            // 隐藏覆盖层。
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.setVisibility(View.GONE);
            }
        }
        else if (R.id.share_button == view.getId()) {
            // Opens the comment screen in mode 3 with the share data. shareResponse is still null
            // if ShareInfoTask has not finished or its request threw.
            Intent intent = new Intent(this, SubmitCommentForSJMDActivity.class);
            intent.putExtra("mode", 3);
            intent.putExtra("orderid", orderId);
            intent.putExtra("shareresponse", shareResponse);
            intent.putExtra("share_shop_name", shopName);
            intent.putExtra("share_cash_back", refundPrice);
            context.startActivity(intent);
        }
        else if (R.id.download_button == view.getId()) {

            GroupBuyDetail groupBuyDetail = new GroupBuyDetail();
            groupBuyDetail.setLongTitle(getString(R.string.download_share_title));
            groupBuyDetail.setMainTitle("");
            // Dismisses any earlier share dialog so that onActivityResult forwards results only to
            // the one now on screen.
            if (shareDialog != null) {
                shareDialog.dismiss();
                shareDialog = null;
            }
            shareDialog = new ShareDialog(this, groupBuyDetail, "http://m.shop.example/Download.ashx");
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the share dialog; super is not called.
        if (shareDialog != null) {
            shareDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back first closes a visible overlay and consumes the key. Otherwise it sends the close
        // broadcast and still passes the key to super, which handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                overlayLayout.setVisibility(View.GONE);
                return true;
            }
            else {
                sendCloseBroadcast();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates getIntent() before the SDK parses the new intent, which may call onResp again
        // for a later payment.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq arg0) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses of type 5 are handled; every other response type is ignored.
        if (resp.getType() == 5) {
            // 微信支付的返回结果。
            Intent intent = new Intent("com.elreza.broadcast.pay.wx");
            AppConfig.logInfo("zx", "wx pay code=" + resp.errCode);
            // The raw SDK errCode goes out in the broadcast before the three-way mapping to
            // handler messages 0, 1 or 2.
            intent.putExtra("code", resp.errCode);
            context.sendBroadcast(intent);
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                resultHandler.sendEmptyMessage(0);
            }
            else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                resultHandler.sendEmptyMessage(2);
            }
            else {
                resultHandler.sendEmptyMessage(1);
            }
        }
    }

    /*
     * 填充直充显示的内容。
     */
    final void fillPhoneBillViews() {
        // Called from both top-up branches. Each value passes through AppConfig.emptyIfBlank
        // before it is displayed.
        primaryButton.setText(getString(R.string.view_order));

        phoneShopView.setText(AppConfig.emptyIfBlank(shopName));
        phonePriceView.setText(AppConfig.emptyIfBlank(payPrice));
        phoneNeedPayView.setText(AppConfig.emptyIfBlank(needPay));
        phoneOrderIdView.setText(AppConfig.emptyIfBlank(orderId));
        phoneFanxianView.setText(AppConfig.emptyIfBlank(fanxian));
        phoneMobileView.setText(AppConfig.emptyIfBlank(mobile));
        phoneRefundTipView.setText(AppConfig.emptyIfBlank(refundTip));
    }

    /*
     * 填充优惠套内显示的内容。
     */
    final void fillYhmdViews() {
        // Each amount gets the currency symbol as a prefix. If an extra is missing, Java string
        // concatenation shows the symbol followed by "null".
        final String flag = getString(R.string.currency_symbol);

        yhmdOrderIdView.setText(orderId);
        yhmdMobileView.setText(mobile);
        yhmdShopView.setText(shopName);
        yhmdPriceView.setText(flag + payPrice);
        yhmdExceptPriceView.setText(flag + priceExcept);
        yhmdNeedPayView.setText(flag + needPay);
        yhmdFanxianView.setText(flag + fanxian);
        yhmdOrderTimeView.setText(orderTime);
        // The package refund tip goes into phoneRefundTipView, the same view the top-up panel
        // uses.
        phoneRefundTipView.setText(yhmdRefundTip);
    }

    /**
     * Only the general branch of onCreate calls this. By then the order or cinema fields are
     * loaded, and the fields of the other path are still null.
     */
    final void setupContent() {
        if (!TextUtils.isEmpty(orderFlag) && orderFlag.equals("1")) {
            primaryButton.setText(getString(R.string.view_coupon));
        }
        else {
            primaryButton.setText(getString(R.string.view_order));
        }

        // 填充支付状态的信息
        StringBuffer payState = new StringBuffer();
        if (payMessages != null) {
            int size = payMessages.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    // The condition is true for every index after the first, so "<br>" goes
                    // between messages. For example, ["a","b","c"] builds "a<br>b<br>c", which
                    // Html.fromHtml shows as three lines.
                    if (1 <= i && i <= size - 1) payState.append("<br>");
                    payState.append(payMessages.get(i));
                }
                tipText.setText(Html.fromHtml(payState.toString()));
                tipLayout.setVisibility(View.VISIBLE);
                // 延迟5秒关闭
                HideTipTimer timer = new HideTipTimer(5000, 1000);
                timer.start();
            }
        }

        // 如果是影票订单
        if (!TextUtils.isEmpty(cinemaTitle)) cinemaTitleView.setText(cinemaTitle);
        if (!TextUtils.isEmpty(cinemaVendor)) cinemaVendorView.setText(cinemaVendor);
        if (!TextUtils.isEmpty(cinemaHall)) cinemaHallView.setText(cinemaHall);
        if (!TextUtils.isEmpty(cinemaSeat)) cinemaSeatView.setText(getString(R.string.seat_label) + ":"
                + cinemaSeat);
        if (!TextUtils.isEmpty(cinemaAmount)) cinemaAmountView.setText(getString(R.string.amount_label)
                + ":" + getString(R.string.currency_symbol) + cinemaAmount);

        // 订单描述为空时使用标题
        if (orderDesc == null || orderDesc.trim().equals("")) {
            // Falls back to the "title" extra when "orderdesc" is null or only whitespace; the
            // result may still be null.
            orderDesc = intent.getStringExtra("title");
        }
        if (!TextUtils.isEmpty(orderDesc)) orderDescView.setText(orderDesc);
        // The price is shown as ":" + symbol + price; for example, a price of "12" appears as ":"
        // followed by the symbol and "12".
        if (!TextUtils.isEmpty(totalPrice)) priceDescView.setText(":" + getString(R.string.currency_symbol)
                + totalPrice);

        // Without an order id there is nothing to query, so the background thread is not started.
        if (!TextUtils.isEmpty(orderId)) {
            startLoadingThread();
        }

    }

    /**
     * 打开一个子线程执行查询动作
     */
    private void startLoadingThread() {
        // The Message is handed to PayRequestRunnable, which runs on a new thread so that the
        // query stays off the UI thread.
        Message result = new Message();
        PayRequestRunnable run = new PayRequestRunnable(this, result);
        new Thread(run).start();
    }

    final void showGroupBuys() {
        // Requires groupBuysResponse to be non-null. Neither the response nor any of its fields is
        // null-checked before use.
        groupBuyDetails = groupBuysResponse.getGroupBuys();
        certificateCount = groupBuysResponse.getCouponList();

        // A count of "0" or an empty count leaves certificateTipView as it was; any other value is
        // wrapped between the prefix and suffix strings.
        if (!TextUtils.isEmpty(certificateCount) && !certificateCount.equals("0")) {
            certificateTipView.setVisibility(View.VISIBLE);
            certificateTipView.setText(getString(R.string.certificate_count_prefix) + certificateCount
                    + getString(R.string.certificate_count_suffix));
        }

        if (groupBuyDetails != null && groupBuyDetails.size() > 0) {
            groupBuyAdapter = new GroupBuyListAdapter3(this, groupBuyDetails, couponFlag, "", false);
            // Every group-buy row gets a fixed height of 343.
            groupBuyAdapter.setItemHeight(343);

            certificateListView.setAdapter(groupBuyAdapter);
            emptyView.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
        }
        else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 注销broadcast
        unregisterReceiver(payReceiver);
    }

    final void sendCloseBroadcast() {
        // Uses the same action that payReceiver filters on, so this activity receives its own
        // close broadcast as well.
        Intent result = new Intent("com.elreza.alipayclose");
        sendBroadcast(result);
    }

    /*
     * 用于查询用户的提货券。
     */
    class CertificatesTask extends AsyncTask<Void, Void, CertificatesResponse> {
        final WXPayEntryActivity activity = WXPayEntryActivity.this;
        private WowoApi api;
        private CertificatesResponse certificatesResponse;

        public CertificatesTask() {
            // The API singleton is fetched on the UI thread when the task is built, before
            // doInBackground uses it.
            api = WowoApi.getInstance();
        }

        @Override
        protected CertificatesResponse doInBackground(Void... params) {
            CertificatesResponse result = null;
            try {
                // 拿到证书
                certificatesResponse = api.getCertificate(context, orderId, "");
                result = certificatesResponse;
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(CertificatesResponse result) {
            super.onPostExecute(result);

            if (result != null) {
                String ret = result.getRet();
                String description = result.getTxt();
                // Success requires ret to be exactly "0". Certificates are then read only from the
                // first order in the response.
                if (!TextUtils.isEmpty(ret) && "0".equals(ret)) {
                    // 成功
                    Order order = (Order) result.getOrders().get(0);
                    certificates = order.getCertificates();
                    if (certificates != null) {
                        // 根据得到的证书，填充到certificateList里
                        loadingLayout.setVisibility(View.GONE);
                        // 最多展示前4个
                        if (certificates.size() > 4) {
                            // 超过4个时只显示前4个，并在列表末尾加一个可点击的条目
                            certificateAdapter = new CertificateAdapter(context, certificates.subList(0, 4));
                            LinearLayout viewAll = new LinearLayout(context);
                            TextView viewAllText = new TextView(context);
                            viewAllText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.FILL_PARENT));
                            viewAllText.setText(getString(R.string.view_all_certificates));
                            viewAllText.setPadding(0, AppUtils.dpToPx(10), 0, AppUtils.dpToPx(10));
                            viewAll.setGravity(Gravity.CENTER);
                            viewAllText.setTextSize(15);
                            Drawable icon = context.getResources().getDrawable(
                                    R.drawable.view_all_arrow);
                            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            viewAllText.setCompoundDrawables(null, null, icon, null);
                            viewAllText.setTextColor(Color.parseColor("#616365"));
                            viewAll.addView(viewAllText);
                            // RemoveViewClickListener receives both this task and the view-all row
                            // it is attached to.
                            viewAll.setOnClickListener(new RemoveViewClickListener(this, viewAll));
                            certificateList.setAdapter(certificateAdapter);
                            certificateList.addView(viewAll);
                        }
                        else {
                            certificateAdapter = new CertificateAdapter(context, certificates);
                            certificateList.setAdapter(certificateAdapter);
                        }
                        galleryAdapter = new CertificateGalleryAdapter(context, certificates, screenWidth);
                        gallery.setAdapter(galleryAdapter);
                        certificateList.setVisibility(View.VISIBLE);
                    }
                    else {
                        // Success with a null certificate list is reported like a failure: the
                        // spinner hides, the error text shows, and a toast gives the server text
                        // or a default message.
                        progressBar.setVisibility(View.GONE);
                        statusText.setText(ERROR_TEXT);

                        if (TextUtils.isEmpty(description)) description = getString(R.string.request_failed);
                        Toast.makeText(context, description, Toast.LENGTH_SHORT).show();

                    }
                }
                else {
                    progressBar.setVisibility(View.GONE);
                    statusText.setText(ERROR_TEXT);
                    if (TextUtils.isEmpty(description)) description = getString(R.string.request_failed);
                    Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
                }
            }
            else {
                progressBar.setVisibility(View.GONE);
                statusText.setText(ERROR_TEXT);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread at execute(), so the spinner and loading text appear before
            // the request starts.
            progressBar.setVisibility(View.VISIBLE);
            statusText.setText(LOADING_TEXT);
        }
    }

    /*
     * 用于显示提货券的列表适配器。
     */
    class CertificateAdapter extends BaseAdapter {
        final WXPayEntryActivity activity = WXPayEntryActivity.this;
        private Context context;
        public List<Certificate> certificates;

        public CertificateAdapter(Context context, final List<Certificate> certificates) {
            this.context = context;
            this.certificates = certificates;
        }

        @Override
        public int getCount() {
            // Counts only the list it was given; when there are more than 4 certificates, that is
            // the first-4 sublist.
            return certificates.size();
        }

        @Override
        public Object getItem(int position) {
            return certificates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Certificate certificate = certificates.get(position);
            ViewHolder holder = null;
            // Reuses a recycled row through its ViewHolder tag, so the find-by-id lookups run only
            // when a row is first inflated.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.certificate_item, null, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.cert_name);
                holder.valueView = (TextView) view.findViewById(R.id.cert_value);
                holder.labelView = (TextView) view.findViewById(R.id.cert_label);
                holder.detailView = (TextView) view.findViewById(R.id.cert_detail);
                holder.iconView = (ImageView) view.findViewById(R.id.cert_icon);
                view.setTag(holder);
            }
            else {
                holder = (ViewHolder) view.getTag();
            }

            // 填充证书名称
            if (!TextUtils.isEmpty(certificate.getCodeName())) {
                holder.nameView.setText(certificate.getCodeName() + ":");
                holder.nameView.setVisibility(View.VISIBLE);
            }
            else {
                holder.nameView.setVisibility(View.GONE);
            }
            // 填充证书内容
            if (!TextUtils.isEmpty(certificate.getCode())) {
                holder.valueView.setText(certificate.getCode());
                holder.valueView.setVisibility(View.VISIBLE);
            }
            else {
                holder.valueView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(certificate.getQrCodeName())) {
                holder.labelView.setText(certificate.getQrCodeName() + ":");
                holder.labelView.setVisibility(View.VISIBLE);
            }
            else {
                holder.labelView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(certificate.getQrCode())) {
                holder.detailView.setText(certificate.getQrCode());
                holder.detailView.setVisibility(View.VISIBLE);
            }
            else {
                holder.detailView.setVisibility(View.GONE);
            }
            // 处理图标显示
            if (TextUtils.isEmpty(certificate.getDcode())) {// 为空则不显示
                holder.iconView.setVisibility(View.GONE);
            }
            else {// 不为空则显示图片。
                holder.iconView.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on every bind, so it carries the current holder and
            // position, not the ones from an earlier use of the recycled row.
            view.setOnClickListener(new SelectClickListener(this, holder, position));
            return view;
        }

        class ViewHolder {
            TextView nameView, valueView, labelView, detailView;
            ImageView iconView;
        }
    }

    /**
     * 提取分享的数据信息。
     * 
     */
    class ShareInfoTask extends AsyncTask<Void, Void, ActivityForShareResponse> {
        private WowoApi api;
        private Dialog progressDialog;

        @Override
        protected ActivityForShareResponse doInBackground(Void... params) {
            ActivityForShareResponse result = null;
            try {
                // The shared shareResponse field is assigned on the background thread. The share
                // button later reads it, and it stays null if the call throws.
                shareResponse = api.getActivityForShare(context, "1", location, orderId);
                result = shareResponse;
            } catch (Exception e) {
                result = null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(ActivityForShareResponse result) {
            showShareResponse(result);
        }

        protected void showShareResponse(ActivityForShareResponse response) {
            // Closes the wait dialog that onPreExecute opened, on success or failure.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (response != null) {
                String ret = response.getRet();
                String description = response.getTxt();
                // The cash-back text is shown whenever a response arrives, whatever its ret code.
                cashBack = response.getTitle();

                cashBackView.setText(AppConfig.emptyIfBlank(cashBack));

                if (!TextUtils.isEmpty(ret) && "0".equals(ret)) {

                }
                else {
                    // A toast appears only when ret is not "0" and the server supplied a
                    // description.
                    if (!TextUtils.isEmpty(description)) {
                        Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Runs even when the response is null, which always reveals the scroll area that the
            // top-up branch hid in onCreate.
            scrollView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so api is set before the background
            // call uses it.
            api = WowoApi.getInstance();
            progressDialog = (new LoadingDialogBuilder((Activity) context,
                    getString(R.string.please_wait))).show();
        }
    }

    class HideTipTimer extends CountDownTimer {
        public HideTipTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Hides the payment-message tip that setupContent showed, five seconds after the timer
            // starts.
            tipLayout.setVisibility(View.GONE);
        }
    }
}
