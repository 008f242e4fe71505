/*
 * Shows one movie-ticket code order: film, cinema, show time, seat, price, the codes themselves,
 * validity text, notes and the vendor's contact block. onCreate registers an AlipayCloseReceiver,
 * reads the order id and an optional index from the intent, and looks up the views. It then starts
 * a FilmJuanLoader on a background thread with a fresh Message. bindFilmData fills the views from
 * certificate, and showLoadFailed switches to the failure layout. The receiver is removed in
 * onDestroy, and one Toast instance is reused for every message.
 */
package com.elreza.mywowo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.entity.Code;
import com.elreza.entity.MovieCertificate;
import com.elreza.entity.Vendor;
import com.elreza.response.MovieCertificateDetailResponse;
import com.elreza.utils.AppUtils;
import com.elreza.view.MyScroll;

import java.util.List;

/**
 * 电子码详情页面
 *
 */
public class WoWoFilmJuanActivity extends BaseActivity {

    private static final int MSG_FILM_LOADED = 100001;
    private static final int MSG_FILM_FAILED = 100002;
    private static final int MSG_FILM_NO_DATA = 100003;

    private static final int MSG_FILM_EXTRA_1 = 200002;
    private static final int MSG_FILM_EXTRA_2 = 200003;

    private AlipayCloseReceiver alipayCloseReceiver;

    private Context context;

    ImageView backButton;

    ImageView phoneButton;

    TextView filmNameText;

    TextView cinemaText;

    TextView showTimeText;

    // loading
    ProgressBar progressBar;

    LinearLayout contentLayout;

    TextView seatText;

    TextView priceText;

    TextView cinemaAddressText;

    TextView ticketNoticeText;

    Button confirmButton;

    LinearLayout codesContainer;

    TextView validityText;

    TextView tipText;

    TextView vendorNameText;

    TextView vendorAddressText;

    TextView vendorRouteText;

    TextView vendorPhoneText;

    LinearLayout vendorLayout;

    LinearLayout codeLayout;

    View vendorDivider;

    String orderId;

    String extraOrderId;

    int selectedIndex;

    MovieCertificate certificate;

    List<Code> codes;

    /**
     * FilmJuanHandler is built with this activity.
     */
    Handler handler = new FilmJuanHandler(this);

    private Toast toast;

    MyScroll scrollView;

    FrameLayout scrollContent;

    // http response
    MovieCertificateDetailResponse detailResponse;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(alipayCloseReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.film_juan);

        context = this;
        // context is this activity, so the cast always succeeds.
        alipayCloseReceiver = new AlipayCloseReceiver((Activity) context);

        // 注册广播
        IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
        WoWoFilmJuanActivity.this.registerReceiver(alipayCloseReceiver, filter);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderid");
        // Default index, replaced only when the intent carries a non-negative "lo" extra, since -1
        // marks the extra as absent. Example: "lo" set to 3 gives 3, while no extra keeps 332.
        selectedIndex = 332;

        int midTag = intent.getIntExtra("lo", -1);

        if (midTag > -1) {
            selectedIndex = midTag;
        }

        checkSessionTimeout();
        // The first load passes refresh as false.
        loadDetail(false);
    }

    private void checkSessionTimeout() {
        backButton = (ImageView) findViewById(R.id.back_button);
        scrollView = (MyScroll) findViewById(R.id.film_scroll);

        scrollView.setScrollListener(new FilmJuanScrollListener(this));

        progressBar = (ProgressBar) findViewById(R.id.film_progress);

        // Inflated without a parent and handed to MyScroll as its inner view.
        scrollContent = (FrameLayout) LayoutInflater.from(this).inflate(
                R.layout.film_juan_content, null);
        scrollView.setInnerView(scrollContent);

        filmNameText = (TextView) findViewById(R.id.film_name);
        cinemaText = (TextView) findViewById(R.id.cinema_name);
        showTimeText = (TextView) findViewById(R.id.show_time);
        seatText = (TextView) findViewById(R.id.seat);
        priceText = (TextView) findViewById(R.id.price);
        cinemaAddressText = (TextView) findViewById(R.id.cinema_address);
        validityText = (TextView) findViewById(R.id.validity);

        tipText = (TextView) findViewById(R.id.tip);

        vendorNameText = (TextView) findViewById(R.id.vendor_name);
        vendorAddressText = (TextView) findViewById(R.id.vendor_address);
        vendorRouteText = (TextView) findViewById(R.id.vendor_route);
        vendorPhoneText = (TextView) findViewById(R.id.vendor_phone);

        codesContainer = (LinearLayout) findViewById(R.id.code_list);
        vendorLayout = (LinearLayout) findViewById(R.id.vendor_layout);
        codeLayout = (LinearLayout) findViewById(R.id.code_layout);

        phoneButton = (ImageView) findViewById(R.id.phone_button);

        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        // Sizes the content to the scroll view's current width and height; showLoadFailed applies
        // the same sizing again.
        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(scrollView
                .getWidth(), scrollView.getHeight()));

        backButton.setOnClickListener(new FilmJuanBackClickListener(this));
        confirmButton = (Button) findViewById(R.id.send_button);
        confirmButton.setOnClickListener(new FilmJuanSendClickListener(this));

        ticketNoticeText = (TextView) findViewById(R.id.ticket_notice);
        vendorDivider = findViewById(R.id.vendor_line);
    }

    /**
     * certificate must be set before this runs. getShowTime, getHallName and getState are trimmed
     * without a null check, so they must return non-null values. Each optional text is hidden when
     * null or empty and shown with its label otherwise.
     */
    final void bindFilmData() {
        filmNameText.setText(certificate.getMovieName());
        cinemaText.setText(certificate.getCinemaName());

        String message = certificate.getTip2();

        if (message == null || "".equals(message)) {
            ticketNoticeText.setVisibility(View.GONE);
        } else {
            ticketNoticeText.setVisibility(View.VISIBLE);
            ticketNoticeText.setText(certificate.getTip2());

        }

        // 判定showTime和hallName,若有则显示
        String showTime = certificate.getShowTime().trim() + "  "
                + certificate.getHallName().trim();

        if (!TextUtils.isEmpty(showTime)) {
            showTimeText.setText("场次：" + showTime);
            showTimeText.setVisibility(View.VISIBLE);
        } else {
            showTimeText.setVisibility(View.GONE);
        }

        // 判定座位信息
        String seatInfo = certificate.getSeatName();

        if (seatInfo == null || "".equals(seatInfo)) {
            seatText.setVisibility(View.GONE);
        } else {
            seatText.setText("座位：" + seatInfo);
            seatText.setVisibility(View.VISIBLE);
        }

        String totalPrice = certificate.getTotalPrice();

        if (totalPrice == null || "".equals(totalPrice)) {
            priceText.setVisibility(View.GONE);
        } else {
            priceText.setText("总价：" + totalPrice);
            priceText.setVisibility(View.VISIBLE);
        }

        codes = certificate.getCodeList();

        // A null list leaves the container untouched. Otherwise the container is cleared first, so
        // a reload does not add the codes twice.
        if (codes != null) {
            codesContainer.removeAllViews();
            if (codes.size() > 0) {
                // For each code, a non-empty title becomes a 14sp grey line and a non-empty code
                // id becomes a 24sp dark line below it. A code with both gives two views, and one
                // with neither gives none. The container's bottom padding is set to 8dp whenever a
                // code id is added.
                for (int index = 0; index < codes.size(); index++) {
                    String traceStr = codes.get(index).getTitle();
                    String traceCode = codes.get(index).getCodeId();
                    if (!TextUtils.isEmpty(traceStr)) {
                        TextView textTrace = new TextView(this);
                        textTrace.setTextSize(14);
                        textTrace.setText(traceStr);
                        textTrace.setTextColor(Color.parseColor("#a1a3a5"));
                        codesContainer.addView(textTrace);
                    }
                    if (!TextUtils.isEmpty(traceCode)) {
                        TextView textCode = new TextView(this);
                        textCode.setTextSize(24);
                        textCode.setText(traceCode);
                        textCode.setTextColor(Color.parseColor("#313335"));
                        codesContainer.setPadding(0, 0, 0,
                                AppUtils.dpToPx(8.0F));
                        codesContainer.addView(textCode);
                    }
                }
            }
        }
        String desc = certificate.getDesc();
        if (desc == null || "".equals(desc)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setText(desc);
            tipText.setVisibility(View.VISIBLE);
        }

        // This check runs after the description check and overrides its visibility. State "2"
        // hides the tip, and any other state shows it, even when the description was empty.
        if ("2".equals(certificate.getState().trim())) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }

        // Set without an empty check, unlike the other texts.
        validityText.setText(certificate.getTip1());

        Vendor vendor = certificate.getVendor();

        if (vendor != null) {
            String vendorName = vendor.getName();
            String vendorAddress = vendor.getAddress();
            String vendorPhone = vendor.getTel();
            String vendorRoute = vendor.getDt();

            if (vendorName == null || "".equals(vendorName)) {
                vendorNameText.setVisibility(View.GONE);
            } else {
                vendorNameText.setText(vendorName);
                vendorNameText.setVisibility(View.VISIBLE);
            }

            if (vendorAddress == null || "".equals(vendorAddress)) {
                vendorAddressText.setVisibility(View.GONE);
            } else {
                vendorAddressText.setText(vendorAddress);
                vendorAddressText.setVisibility(View.VISIBLE);
                // A present vendor address also replaces the cinema address text; when it is
                // absent, the cinema address keeps its current text.
                cinemaAddressText.setText(vendorAddress);
            }

            if (vendorRoute == null || "".equals(vendorRoute)) {
                vendorRouteText.setVisibility(View.GONE);
            } else {
                vendorRouteText.setText(vendorRoute);
                vendorRouteText.setVisibility(View.VISIBLE);
            }

            // Only the phone button's visibility depends on the number; vendorPhoneText itself is
            // not hidden here.
            if (vendorPhone == null || "".equals(vendorPhone)) {
                phoneButton.setVisibility(View.GONE);
            } else {
                // If the number already contains the phone label text it is shown as it is.
                // Otherwise the label and a colon are put in front, so the label never appears
                // twice.
                if (vendor.getTel().contains("电话")){
                    vendorPhoneText.setText(vendor.getTel());
                }else {
                    vendorPhoneText.setText("电话：" + vendor.getTel());
                }


                phoneButton.setVisibility(View.VISIBLE);
                phoneButton
                        .setOnClickListener(new VendorCallClickListener(this, vendor));
            }

            // The vendor block and its divider are hidden when all four parts are hidden. The
            // block gets a click listener only when at least one part is visible.
            if (vendorAddressText.getVisibility() == View.GONE
                    && vendorNameText.getVisibility() == View.GONE
                    && vendorRouteText.getVisibility() == View.GONE
                    && phoneButton.getVisibility() == View.GONE) {
                vendorLayout.setVisibility(View.GONE);
                vendorDivider.setVisibility(View.GONE);
            } else {
                vendorLayout.setVisibility(View.VISIBLE);
                vendorDivider.setVisibility(View.VISIBLE);
                vendorLayout.setOnClickListener(new VendorMapClickListener(this, vendor));
            }
        } else {
            vendorLayout.setVisibility(View.GONE);
            vendorDivider.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the codes section and the spinner, shows the content layout, and resizes it to the
     * scroll view as onCreate did.
     */
    final void showLoadFailed() {

        codeLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        contentLayout.setVisibility(View.VISIBLE);

        contentLayout.setLayoutParams(new FrameLayout.LayoutParams(scrollView
                .getWidth(), scrollView.getHeight()));
    }

    /**
     * Each call starts its own thread with a fresh Message, and refresh is passed on to the
     * loader.
     */
    void loadDetail(boolean refresh) {

        Message msg = new Message();
        Thread filmThread = new Thread(
                new FilmJuanLoader(this, msg, refresh));

        filmThread.start();
    }

    /**
     * The first call creates the Toast, and later calls only replace its text and duration, so all
     * messages share one instance instead of creating one per call.
     */
    public void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and the event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
