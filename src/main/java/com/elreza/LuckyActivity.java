/*
 * Shows the detail screen of a lucky-draw deal and lets the user enter the draw. onCreate reads a
 * deal id from the "info" extra, registers two broadcast receivers, builds the views and starts a
 * background thread that loads the detail. Loading, refreshing, the bind check and the web page
 * wait each run a task object on a new Thread, passing it this activity and a fresh Message. The
 * handler fields are built with this activity, and bindDetail fills the views from the detail
 * field. The two receivers registered in onCreate are unregistered in onDestroy, so those calls
 * must stay paired.
 */
package com.elreza;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.entity.Advertisement;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Lycj;
import com.elreza.entity.Reminder;
import com.elreza.myaccount.PhoneWebViewActivity;
import com.elreza.response.CheckBindMobileResponse;
import com.elreza.response.GroupBuysResponse;
import com.elreza.response.LycjResultsResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.WoContext;
import com.elreza.view.AsyncImageView;
import com.elreza.view.ConfirmDialog;
import com.elreza.view.DetailDashedLine;
import com.elreza.view.MyScroll;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HandlerLeak lint warning is suppressed because the five handler fields are created per
 * instance and each one holds this activity.
 */
@SuppressLint("HandlerLeak")
public class LuckyActivity extends BaseActivity implements View.OnClickListener,
        MyScroll.ScrollListener {

    private static final int REQUEST_CODE_BIND = 100001;
    private static final int REQUEST_CODE_LOGIN = 100002;
    private static final int REQUEST_CODE_ORDER = 100003;
    private static final int REQUEST_CODE_SHARE = 200002;
    private static final int REQUEST_CODE_PAY = 200003;
    /**
     * Stays empty when the "info" extra is missing or is none of the three handled types, and
     * loadDetail is then called with "".
     */
    String dealId = "";

    /**
     * 地址区域，点击后显示团购详情网页
     */
    LinearLayout mapLayout;
    TextView addressText;
    DetailDashedLine dashedLine;

    /**
     * 使用提示信息，没有使用提示信息的情况下整个部分隐藏
     */
    LinearLayout reminderSection;
    LinearLayout reminderList;

    /**
     * 团购的补充说明，没有内容时隐藏
     */
    LinearLayout descriptionSection;
    TextView descriptionText;

    /**
     * 团购详细信息加载中/加载失败界面
     */
    LinearLayout stateLayout;
    ProgressBar stateProgress;
    TextView stateText;

    /**
     * 屏幕宽度和大图高度
     */
    int screenWidth;
    /**
     * Set in initData to 60% of the screen width, truncated to an int. For example, a width of
     * 1080 gives 648.
     */
    int imageHeight;

    Lycj lycj;
    /**
     * bindDetail dereferences this without a null check, while checkBind and onClick test it for
     * null first.
     */
    GroupBuyDetail detail;
    LycjResultsResponse lycjResults;
    /**
     * 屏幕尺寸信息
     */
    Display display;

    /**
     * 大图和标题
     */
    AsyncImageView headerImage;
    TextView titleText;
    TextView subtitleText;

    /**
     * 价格部分：现价、原价、已消费
     */
    TextView priceText;
    TextView originalPriceText;
    TextView soldText;

    /**
     * 剩余时间
     */
    TextView countdownText;
    //抢购按钮
    Button actionButton;
    FrameLayout imageContainer;
    LinearLayout infoLayout;
    LinearLayout shopLayout;
    LinearLayout contentLayout;

    /**
     * 自定义的ScrollView，刷新时重新加载详情
     */
    MyScroll scrollView;

    /**
     * 返回按钮
     */
    ImageView backButton;

    String pendingUrl;

    /**
     * WebView显示活动详情的时候的加载进度条和文字
     */
    LinearLayout loadingLayout;

    TextView loadingText;
    ProgressBar loadingProgress;

    /**
     * 显示团购详情网页的布局
     */
    FrameLayout webContainer;
    WebView webView;

    /**
     * 底边的抢购按钮的整体
     */
    LinearLayout bottomBar;

    GroupBuysResponse groupBuysResponse;
    Dialog progressDialog;
    ConfirmDialog alertDialog;
    private Toast toast;

    CheckBindMobileResponse bindMobileResponse;

    /**
     * Holds the int "from" extra, or -1 when it is absent. A value of 2 makes the back key also
     * start TabMainActivity, unless debug mode is on or the web page is showing.
     */
    private int fromSource;

    /**
     * Starts at 0, so the first click is accepted because its time differs from 0 by far more than
     * 1000 ms.
     */
    private long lastClickTime = 0L;
    /**
     * 倒计时最多显示7天
     */
    int maxCountdown = 7;

     Handler loadHandler = new LuckyHandler(this);
     /**
      * bindDetail sends this handler a what=0 message delayed by 1000 ms, after removing any
      * pending one, so only one tick is queued at a time.
      */
     Handler countdownHandler = new LuckyCountdownHandler(this);
     Handler detailHandler = new LuckyResultHandler(this);
     Handler imageHandler = new LuckyMobileHandler(this);
     Handler stateHandler = new LuckyPrizeHandler(this);

    /**
     * Listens for the "binding_phonenumber_broadcast" action; categoryReceiver below listens for
     * the category-changed action. Both are registered in onCreate.
     */
    private BroadcastReceiver bindReceiver = new LuckyMobileReceiver(this);
    private BroadcastReceiver categoryReceiver = new LuckyFinishReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initViews looks up its views.
        setContentView(R.layout.lucky_activity);

        // pushActivity is called only when AppConfig.flagK is set, while the back key calls
        // popActivity whatever the flag.
        if (AppConfig.flagK) {
            getWoContext().pushActivity(this);
        }

        IntentFilter bindFilter = new IntentFilter("binding_phonenumber_broadcast");
        this.registerReceiver(bindReceiver, bindFilter);
        IntentFilter filterChangeCategory = new IntentFilter(
                "com.elreza.categorychanged");
        this.registerReceiver(categoryReceiver, filterChangeCategory);

        // initData runs first because initViews sizes the state layout from screenWidth and
        // display. Both must finish before loadDetail touches the state views.
        initData();
        initViews();

        loadDetail(dealId, "", false);

    }

    /**
     * 对intent中提供的参数进行解析
     */
    private void initData() {
        display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        imageHeight = (int) (screenWidth * 0.6);
        Intent intent = getIntent();
        // If the extra is null, no instanceof test matches, so dealId keeps its previous value.
        Parcelable parcel = getIntent().getParcelableExtra("info");
        if (parcel instanceof Advertisement) {
            // For an Advertisement, the id is taken from getCityName().
            dealId = ((Advertisement) parcel).getCityName();
        } else if (parcel instanceof Lycj) {
            // For a Lycj, the id comes from its nested GroupBuyDetail, which must be non-null
            // here.
            dealId = ((Lycj) parcel).getGroupBuyDetail().getGroupId();
        } else if (parcel instanceof GroupBuyDetail) {
            dealId = ((GroupBuyDetail) parcel).getGroupId();
        }
        fromSource = intent.getIntExtra("from", -1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so these calls depend on the registrations in onCreate.
        unregisterReceiver(bindReceiver);
        unregisterReceiver(categoryReceiver);
    }

    /**
     * 配置Activity上所有的View的基本属性
     */

    @SuppressLint("InflateParams")
    private void initViews() {
        scrollView = (MyScroll) findViewById(R.id.lucky_scroll);

        // The content layout is inflated without a parent and handed to the custom scroll view,
        // which hosts it.
        FrameLayout myView = (FrameLayout) LayoutInflater.from(this).inflate(
                R.layout.lucky_content, null);

        scrollView.addContent(myView);
        // Pull-to-refresh on the scroll view calls back into onRefresh, which reloads the detail.
        scrollView.setScrollListener(this);
        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        //webview
        loadingLayout = (LinearLayout) findViewById(R.id.web_loading_layout);
        loadingText = (TextView) findViewById(R.id.web_loading_text);
        loadingProgress = (ProgressBar) findViewById(R.id.web_loading_progress);
        webContainer = (FrameLayout) findViewById(R.id.web_container);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        actionButton = (Button) findViewById(R.id.action_button);
        actionButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.detail_web_view);
        // Page events from the detail WebView are passed to LuckyWebViewClient together with this
        // activity.
        webView.setWebViewClient(new LuckyWebViewClient(this));

        //content
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        imageContainer = (FrameLayout) findViewById(R.id.image_container);
        headerImage = (AsyncImageView) findViewById(R.id.header_image);
        titleText = (TextView) findViewById(R.id.title_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        priceText = (TextView) findViewById(R.id.price_text);
        countdownText = (TextView) findViewById(R.id.countdown_text);
        soldText = (TextView) findViewById(R.id.sold_text);
        originalPriceText = (TextView) findViewById(R.id.original_price_text);
        shopLayout = (LinearLayout) findViewById(R.id.shop_layout);
        addressText = (TextView) findViewById(R.id.address_text);
        dashedLine = (DetailDashedLine) findViewById(R.id.dashed_line);
        mapLayout = (LinearLayout) findViewById(R.id.map_layout);
        reminderSection = (LinearLayout) findViewById(R.id.reminder_section);
        reminderList = (LinearLayout) findViewById(R.id.reminder_list);
        descriptionSection = (LinearLayout) findViewById(R.id.description_section);
        descriptionText = (TextView) findViewById(R.id.description_text);

        //loading
        stateLayout = (LinearLayout) findViewById(R.id.state_layout);
        // Makes the loading and failure panel as wide as the screen and as tall as the display
        // height, minus the pixel value AppUtils.dpToPx returns for 80.
        stateLayout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, display.getHeight()
                - AppUtils.dpToPx(80.0F)));
        stateProgress = (ProgressBar) findViewById(R.id.state_progress);
        stateText = (TextView) findViewById(R.id.state_text);
    }

    /**
     * 启动线程加载团购详情
     */
    private void loadDetail(String groupId, String tips, boolean reload) {
        // On a first load, the loading panel replaces the content. On a refresh, reload is true,
        // so the current content stays visible while new data loads.
        if (!reload) {
            stateLayout.setVisibility(View.VISIBLE);
            stateText.setText(R.string.loading);
            stateProgress.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
        Message msg = new Message();
        // The task receives a detail object that carries only the group id, plus the id, a fresh
        // Message and the reload flag. The method returns right after the thread starts.
        GroupBuyDetail groupBuyDetail = new GroupBuyDetail();
        groupBuyDetail.setGroupId(groupId);

        Thread thread = new Thread(new LuckyOrderTask(this, groupBuyDetail, groupId, msg,
                reload));
        thread.start();
    }

    /**
     * 对收到的团购信息进行解析，给所有的属性进行赋值，注意过滤null条目和空字符串
     */

    @SuppressLint("InflateParams")
    final void bindDetail() {

        // 显示详情界面和抢购按钮
        contentLayout.setVisibility(View.VISIBLE);
        // canBuy "1" means the draw is open. The button reads "draw" and, when a close time is
        // present, a countdown is shown.
        if ("1".equals(detail.getCanBuy())) {
            String disperiod = detail.getCloseTime();
            if (disperiod != null && !"".equals(disperiod)) {
                // The parts are joined as days, the day separator, then three colon-separated
                // fields. For example, {"3","04","05","06"} gives prefix + "3" + separator +
                // "04:05:06".
                String datePeriod[] = AppUtils.getRemainingParts(disperiod);
                if (datePeriod != null && datePeriod[0] != null) {
                    // parseInt throws NumberFormatException if part 0 is not numeric. With part 0
                    // equal to "9", the text shows prefix + 7 + the more-days suffix through
                    // Html.fromHtml.
                    if (Integer.parseInt(datePeriod[0]) < maxCountdown) {
                        countdownText.setText(getString(R.string.countdown_prefix)
                                + datePeriod[0] + getString(R.string.countdown_day_separator)
                                + datePeriod[1] + ":" + datePeriod[2] + ":"
                                + datePeriod[3]);
                    } else {
                        countdownText.setText(Html.fromHtml(getString(R.string.countdown_prefix) + maxCountdown
                                + getString(R.string.countdown_more_days)));
                    }
                    countdownText.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.button_draw);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setEnabled(true);
                    // Removing pending ticks first keeps a refresh from stacking a second
                    // one-second countdown chain.
                    countdownHandler.removeMessages(0);
                    Message msg = countdownHandler.obtainMessage(0);
                    countdownHandler.sendMessageDelayed(msg, 1000);
                } else {
                    countdownText.setVisibility(View.GONE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(R.string.button_unavailable);
                    actionButton.setEnabled(false);
                }
            } else {
                // With no close time, the button is shown without a countdown. Its enabled state
                // is left as it was.
                actionButton.setText(R.string.button_draw);
                actionButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other canBuy value starts with the button and countdown hidden. "2" and "3" then
            // show a disabled button with different texts, and any other value leaves both hidden.
            actionButton.setVisibility(View.GONE);
            countdownText.setVisibility(View.GONE);
            if ("2".equals(detail.getCanBuy())) {
                actionButton.setText(R.string.button_state_two);

                actionButton.setVisibility(View.VISIBLE);

                actionButton.setEnabled(false);
            }

            if ("3".equals(detail.getCanBuy())) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.button_unavailable);
                actionButton.setEnabled(false);
            }


        }

        String url = detail.getLargeImg();

        // The header image is sized to the full screen width by imageHeight before loading, so the
        // layout does not jump when the image arrives.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, imageHeight);
        headerImage.setLayoutParams(params);
        headerImage.setImageType(2);
        headerImage.loadImage(url);
        String vendorName = detail.getVendorName().trim();
        if (!TextUtils.isEmpty(vendorName)) {
            // The vendor name is converted with toHalfWidth first, then passed through
            // normalizePunctuation. An empty name falls back to a default string.
            titleText.setText(AppUtils.normalizePunctuation(AppUtils.toHalfWidth(vendorName)));
        } else {
            titleText.setText(R.string.default_vendor_name);
        }
        String longTitle = detail.getLongTitle().trim();
        if (!TextUtils.isEmpty(longTitle)) {
            subtitleText.setText(AppUtils.normalizePunctuation(AppUtils.toHalfWidth(longTitle)));
        } else {
            // An empty long title falls back to the trimmed main title, with the same conversions.
            subtitleText.setText(AppUtils.normalizePunctuation(AppUtils.toHalfWidth(detail.getMainTitle().trim())));
        }

        String realPrice = detail.getPrice().trim();
        // Empty values leave whatever text the layout already had. Non-empty prices get a ￥
        // prefix.
        if (!TextUtils.isEmpty(realPrice)) {
            priceText.setText("￥" + realPrice);
        }

        String originalPrice = detail.getFirstPrice().trim();
        if (!TextUtils.isEmpty(originalPrice)) {
            originalPriceText.setText("￥" + originalPrice);
            // Draws a strike-through line across the original price.
            originalPriceText.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);// 中划删除线
        }

        String buyer = detail.getBuyerCount().trim();
        if (!TextUtils.isEmpty(buyer)) {
            soldText.setText(buyer + getString(R.string.buyer_count_suffix));
        }

        countdownText = (TextView) findViewById(R.id.countdown_text);
        shopLayout = (LinearLayout) findViewById(R.id.shop_layout);

        //使用地址
        String usageAddress = detail.getPriceTableDesc().trim();
        // getPriceTableDesc supplies the usage address. When it is empty, the main title is shown
        // instead and the dashed separator is hidden.
        if (!TextUtils.isEmpty(usageAddress)) {
            addressText.setText(usageAddress);
        } else {
            addressText.setText(detail.getMainTitle());
            dashedLine.setVisibility(View.GONE);
        }
        // Kept in a field for the web page flow. The map row, address and header image become
        // click targets only when this URL is non-empty.
        detailUrl = detail.getUrl().trim();
        if (!TextUtils.isEmpty(detailUrl)) {
            mapLayout.setOnClickListener(this);
            addressText.setOnClickListener(this);
            headerImage.setOnClickListener(this);
        } else {
            // Without a URL, the map row and dashed line are hidden, and none of the three views
            // gets this click listener here.
            mapLayout.setVisibility(View.GONE);
            dashedLine.setVisibility(View.GONE);
        }

        List<Reminder> tips = detail.getReminders();
        if (tips != null && tips.size() > 0) {
            // Old reminder rows are cleared first, so a refresh does not append duplicates.
            reminderList.removeAllViews();
            reminderSection.setVisibility(View.VISIBLE);
            for (int j = 0; j < tips.size(); j++) {
                Reminder tipObj = tips.get(j);
                String desc = tipObj.getContent().trim();
                String color = tipObj.getColor().trim();
                // Entries whose trimmed content is empty are skipped, so an all-empty list leaves
                // the section visible but with no rows.
                if (desc != null && !"".equals(desc)) {
                    TextView text = (TextView) getLayoutInflater().inflate(
                            R.layout.lucky_reminder_item, null);
                    if (color != null && !"".equals(color)) {
                        try {
                            // Color.parseColor accepts forms such as "#FF0000". For text it cannot
                            // parse, it throws IllegalArgumentException, and the catch falls back
                            // to the same grey used when no color is given.
                            int c = Color.parseColor(color);
                            text.setTextColor(c);
                        } catch (Exception e) {
                            e.printStackTrace();
                            text.setTextColor(0xFF646464);
                        }
                    } else {
                        text.setTextColor(0xFF646464);
                    }
                    text.setText(desc);
                    reminderList.addView(text);
                }
            }
        } else {
            reminderSection.setVisibility(View.GONE);
        }

        String explain = detail.getWuspInfo().trim();
        // An empty supplementary description hides its whole section.
        if (!TextUtils.isEmpty(explain)) {
            descriptionText.setText(explain);
        } else {
            descriptionSection.setVisibility(View.GONE);
        }
    }

    /**
     * true ends the pull-to-refresh and shows the content. false shows the load-failed text
     * without a spinner and hides the content.
     */
    void showLoading(boolean hide) {

        if (hide) {
            scrollView.onRefreshComplete();
            stateLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            stateText.setText(R.string.load_failed);
            stateProgress.setVisibility(View.GONE);
            stateLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }

    }

    public void showToast(String message) {
        // One Toast is reused, so a new message replaces the current text instead of queueing
        // another toast.
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 关闭当前的toast
     */
    public void checkSessionTimeout() {
        // Does nothing until showToast has created the toast.
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!((WoContext) getApplication()).debugMode) {
                // This check runs before the web-page check. When it matches, TabMainActivity is
                // started with SINGLE_TOP and this activity then still pops and finishes below.
                if (fromSource == 2
                        && webContainer.getVisibility() == View.GONE) {
                    Intent intent = new Intent(this, TabMainActivity.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }
            // If the web page is open, back only closes it and restores the scroll view. Otherwise
            // the activity is popped from the context stack and finished.
            if (webContainer.getVisibility() == View.VISIBLE) {
                webContainer.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            } else {
                getWoContext().popActivity();
                finish();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, msg);
        }
    }

    /**
     * 显示等待对话框，在后台线程中发送请求
     */
    private void requestBind() {
        // The progress dialog is shown before the thread starts. The LuckyCheckTask runs with this
        // activity and a fresh Message.
        Message msg = new Message();
        showProgress(getString(R.string.please_wait));
        Thread thread = new Thread(new LuckyCheckTask(this, msg));
        thread.start();
    }

    /**
     * 有手机号且已有团购详情时在后台线程中发送请求，否则打开绑定手机号页面
     *
     * @param phone
     */
    final void checkBind(String phone) {
        // If detail is null, the bind page opens even when a phone number is given.
        if (!TextUtils.isEmpty(phone) && detail != null) {
            Message msg = new Message();
            showProgress(getString(R.string.please_wait));
            Thread thread = new Thread(new LuckyBindTask(this, msg));
            thread.start();
        } else {
            openBindMobile();
        }
    }

    private void showProgress(String message) {
        // A new dialog is built on each call and the field keeps only the latest one.
        progressDialog = new LoadingDialogBuilder(this, message).create();
        progressDialog.show();
    }

    final void showAlert(String message) {
        // The confirm button is wired to LuckyCloseClickListener with this activity.
        alertDialog = new ConfirmDialog(this);
        alertDialog.setTitle(R.string.alert_title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButtonRes(R.string.confirm, new LuckyCloseClickListener(this));
        alertDialog.show();
    }

    String detailUrl;

    private void showWebView() {
        // Swaps the scroll view for the web container, shows the loading row, then starts
        // LuckyWaitTask on a new thread. The back key reverses the swap.
        webContainer.setVisibility(View.VISIBLE);
        webView.postInvalidate();
        loadingLayout.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.loading);
        loadingProgress.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        Message msg = new Message();
        Thread thread = new Thread(new LuckyWaitTask(this, msg));
        thread.start();
    }

    /**
     * Sends an HTTP HEAD request synchronously with the Apache client and returns the status code,
     * or -1 if any exception occurs, such as a malformed URL or no network. Because it blocks on
     * network I/O, callers must be on a background thread.
     */
    final int getUrlStatusCode(String url) {
        int code = -1;
        try {
            HttpHead head = new HttpHead(url);
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(head);
            code = response.getStatusLine().getStatusCode();
        } catch (Exception e) {

        }
        return code;
    }

    /**
     * 打开绑定手机号的网页
     */
    final void openBindMobile() {
        // When the "bindmobile_url" preference is empty, nothing opens.
        String bindUrl = prefs.getString("bindmobile_url", "");
        if (bindUrl != null && !"".equals(bindUrl)) {
            Intent intent = new Intent(this, PhoneWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The URL is the stored base, then a fixed change-phone path, then "?session=" and the
            // stored "sessionid", which may be empty.
            intent.putExtra("url", bindUrl + "/ClientPayPassword/ChangePhone.ashx?session="
                    + prefs.getString("sessionid", ""));
            intent.putExtra("state", false);
            intent.putExtra("from", "produceOrderActivity");
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        //抢购按钮点击事件
        if (R.id.action_button == v.getId()) {
            long currentTime = System.currentTimeMillis();
            // Accepts a click only if more than 1000 ms have passed since the last accepted one,
            // and updates lastClickTime only then. Clicks at 5000, 5800 and 6200 ms: 5800 is
            // ignored (800 ms), and 6200 is accepted (1200 ms after 5000). Math.abs also lets a
            // click through if the clock moves backwards.
            if (Math.abs(currentTime - lastClickTime) > 1000) {
                // 一秒内的重复点击不响应
                lastClickTime = currentTime;
                // Any header image download still running is stopped before the draw flow starts.
                if (headerImage.isLoading()) {
                    headerImage.stopLoading();
                }
                if (detail != null && "1".equals(detail.getCanBuy())) {
                    // The "weather_login_before" preference decides whether to run the bind check
                    // or to open LoginRegActivity with AppConfig.openFromLycjKey as the "enter"
                    // extra, clearing AppConfig.flagR first.
                    if (prefs.getBoolean("weather_login_before",  false)) {
                        requestBind();
                    } else {
                        AppConfig.flagR = false;
                        Intent intent = new Intent(this,  LoginRegActivity.class);
                        intent.putExtra("enter",  AppConfig.openFromLycjKey);
                        startActivity(intent);
                    }
                } else {
                    // Reached when detail is null or canBuy is anything but "1".
                    AppUtils.showMessageDialog(this,
                            getString(R.string.cannot_draw));
                }
            }
            //点击返回按钮，结束该界面
        } else if (R.id.back_button == v.getId()) {
            // The back arrow reuses onKeyDown, so the debug, source and web-page rules for back
            // apply here too.
            onKeyDown(KeyEvent.KEYCODE_BACK,
                    new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (R.id.map_layout == v.getId()) {
            showWebView();
        } else if (R.id.address_text == v.getId()) {
            showWebView();
        } else if (R.id.header_image == v.getId()) {
            showWebView();
        }
    }

    @Override
    public void onRefresh() {
        // Passes reload as true, so loadDetail leaves the current content visible during the
        // refresh.
        loadDetail(dealId, "", true);
    }

}
