/*
 * Shows an order summary before payment: movie, cinema, showtime, seats, unit and total price,
 * bound phone number and a booking tip. All of these come from the launching intent and from
 * preferences. Paying needs a phone number; without one, the pay button opens the phone-binding
 * web page. goToPay starts CinemaPayActivity with the full objects when no order id exists yet, or
 * with preformatted strings once onActivityResult has received an order id. Two broadcast
 * receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.elreza.createorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.cinema.broadcast.BindPhoneReceiver;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.entity.HallSeat;
import com.elreza.entity.Movie;
import com.elreza.entity.MovieShowtime;
import com.elreza.entity.Vendor;
import com.elreza.myaccount.PhoneWebViewActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CinemaOrderActivity extends BaseActivity implements View.OnClickListener {

  private ImageView backButton;

  private Vendor vendor;
  private Movie movie;
  private MovieShowtime showtime;
  private ArrayList<HallSeat> seats;
  private Context context;
  private Intent intent;
  private SharedPreferences prefs9;

  private TextView movieNameView;
  private TextView vendorNameView;
  private TextView showtimeView;
  private TextView seatsView;
  private TextView unitPriceView;
  private TextView totalPriceView;
  private TextView mobileView;
  private TextView bookingTipView;

  private String loginToken;
  private String ticketType;
  private Button payButton;
  private LinearLayout mobileLayout;
  String mobile;
  private String orderId;
  private AlipayCloseReceiver alipayCloseReceiver;
  private BindPhoneReceiver bindPhoneReceiver;

  private int seatCount;
  /**
   * Locale.US keeps '.' as the decimal separator, and callers strip the grouping commas; the
   * default pattern keeps at most three fraction digits.
   */
  private DecimalFormat moneyFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);

  private Handler handler = new CinemaOrderMessageHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cinema_order);
    // Must run first: it sets context, intent and the views that the next lines use, including the
    // context passed to AlipayCloseReceiver.
    checkSessionTimeout();

    prefs9 = getBaseContext().getSharedPreferences("wowoPrefs", 0);
    alipayCloseReceiver = new AlipayCloseReceiver((Activity) context);
    IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
    registerReceiver(alipayCloseReceiver, filter);

    // The receiver is handed the phone row views and this activity's handler.
    bindPhoneReceiver = new BindPhoneReceiver(mobileLayout, mobileView, handler);
    IntentFilter filter2 = new IntentFilter("binding_phonenumber_broadcast");
    registerReceiver(bindPhoneReceiver, filter2);

    // The "lo" token is not used here; it is only forwarded to the pay screen.
    loginToken = intent.getStringExtra("lo");

    vendor = intent.getParcelableExtra("vendor");
    movie = intent.getParcelableExtra("movie");
    showtime = intent.getParcelableExtra("movieshowtime");
    ticketType = intent.getStringExtra("tickettype");
    seats = intent.getParcelableArrayListExtra("seats");
    mobile = intent.getStringExtra("mobile");
    // Movie, vendor and showtime extras must be present, or these calls throw
    // NullPointerException.
    movieNameView.setText(movie.getName());
    vendorNameView.setText(vendor.getName());
    showtimeView.setText("场次: " + showtime.getDate() + " " + showtime.getTime() + "  " + showtime.getHallName());
    StringBuffer sb = new StringBuffer();
    // With null seats, seatCount stays 0, the price views keep their layout text, and the seats
    // line shows only its label.
    if (seats != null) {
      seatCount = seats.size();
      for (int i = 0; i < seatCount; i++) {
        String seatNo = seats.get(i).getSeatNo();
        if (!TextUtils.isEmpty(seatNo)) {
          sb.append(seatNo + " ");
        }
      }

      unitPriceView.setText("单价:￥" + showtime.getPrice() + "/张");
      // Total is price times seat count, for example "35.5" with 3 seats gives "106.5", and "1200"
      // with 2 seats formats as "2,400" and becomes "2400". A non-numeric price throws
      // NumberFormatException.
      totalPriceView.setText("￥"
          + moneyFormat.format(Float.parseFloat(showtime.getPrice()) * seatCount)
              .replaceAll(",", ""));
    }
    seatsView.setText("座位: " + sb.toString());
    if (TextUtils.isEmpty(mobile)) {
      mobileLayout.setVisibility(View.GONE);
    } else {
      mobileLayout.setVisibility(View.VISIBLE);
      mobileView.setText(mobile);
    }

    // The layout's own tip text stays unless a non-empty one is stored.
    String tip = prefs9.getString("bookordervaliddesc", "");
    if (!TextUtils.isEmpty(tip)) {
      bookingTipView.setText(tip);
    }

    payButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    mobileLayout.setOnClickListener(this);
  }

  private void checkSessionTimeout() {
    context = this;
    intent = getIntent();
    movieNameView = (TextView) findViewById(R.id.movie_name);
    vendorNameView = ((TextView) findViewById(R.id.vendor_name));
    showtimeView = ((TextView) findViewById(R.id.showtime));
    seatsView = ((TextView) findViewById(R.id.seats));
    unitPriceView = ((TextView) findViewById(R.id.unit_price));
    totalPriceView = ((TextView) findViewById(R.id.total_price));
    mobileView = (TextView) findViewById(R.id.mobile);
    mobileLayout = (LinearLayout) findViewById(R.id.mobile_layout);
    payButton = (Button) findViewById(R.id.pay_button);
    backButton = (ImageView) findViewById(R.id.back);
    bookingTipView = (TextView) findViewById(R.id.booking_tip);
  }

  @Override
  public void onClick(View v) {
    if (R.id.back == v.getId()) {
      finish();
    } else if (R.id.pay_button == v.getId()) {
      // Without a bound number, the user is sent to binding when a network is available, otherwise
      // a toast is shown; payment starts only when mobile is set.
      if (TextUtils.isEmpty(mobile)) {
        if (NetworkUtils.getActiveNetworkInfo2(context) != null) {
          openBindPhone();
        } else {
          NetworkUtils.showToast(context);
        }
      } else {
        goToPay();
      }
    } else if (R.id.mobile_layout == v.getId()) {// 手机号码栏
      openBindPhone();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(bindPhoneReceiver);
    unregisterReceiver(alipayCloseReceiver);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 110 must carry data with "orderid", or data.getStringExtra throws. A stored id
    // switches the next goToPay call to its second branch.
    if (resultCode == 110) {
      orderId = data.getStringExtra("orderid");

    }
  }

  final void goToPay() {
    Intent intent = new Intent(context, CinemaPayActivity.class);
    // No order yet: pass the parcelable objects so the pay screen can build the order; orderId
    // here is null or empty.
    if (TextUtils.isEmpty(orderId)) {
      intent.putExtra("lo", loginToken);
      intent.putExtra("orderid", orderId);
      intent.putExtra("vendor", vendor);
      intent.putExtra("movie", movie);
      intent.putExtra("movieshowtime", showtime);
      intent.putExtra("tickettype", ticketType);
      intent.putParcelableArrayListExtra("seats", seats);
      intent.putExtra("mobile", mobile);
      startActivityForResult(intent, 0);
    } else {
      // Existing order: pass display strings built the same way as onCreate instead of the
      // objects.
      intent.putExtra("lo", loginToken);
      intent.putExtra("orderid", orderId);
      intent.putExtra("allvendor", vendor.getName());
      intent.putExtra("allmoviename", movie.getName());
      intent.putExtra("allshowtime", "场次: " + showtime.getDate() + " " + showtime.getTime() + "  "
          + showtime.getHallName());
      intent.putExtra("tickettype", ticketType);
      StringBuffer sb = new StringBuffer();
      if (seats != null) {
        // Recomputed because seatCount is only set in onCreate when seats is non-null.
        seatCount = seats.size();
        for (int i = 0; i < seatCount; i++) {
          String seatNo = seats.get(i).getSeatNo();
          if (!TextUtils.isEmpty(seatNo)) {
            sb.append(seatNo + " ");
          }
        }
      }
      intent.putExtra("allseats", sb.toString());
      // Same total as the on-screen price but without the "￥" prefix.
      intent.putExtra("allmoney", moneyFormat
          .format(Float.parseFloat(showtime.getPrice()) * seatCount).replaceAll(",", ""));
      startActivityForResult(intent, 0);
    }
  }

  // 绑定手机号码
  private void openBindPhone() {
    // If no binding URL has been stored, the click does nothing.
    String url = prefs9.getString("bindmobile_url", "");
    if (!TextUtils.isEmpty(url)) {
      Intent intent = new Intent(context, PhoneWebViewActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Appends the change-phone path and the stored session id, e.g. base "B" and session "s1"
      // give "B/ClientPayPassword/ChangePhone.ashx?session=s1"; with no session id the parameter
      // is empty.
      intent.putExtra("url", url + "/ClientPayPassword/ChangePhone.ashx?session="
          + prefs9.getString("sessionid", ""));
      intent.putExtra("state", false);
      intent.putExtra("from", "produceOrderActivity");
      startActivity(intent);
    }
  }
}
