/*
 * Shows the signed-in user's account screen and routes taps to the coupon, order, voucher, lottery
 * and settings screens. onResume drives everything. It re-inflates the layout unless
 * AppLocation.keepLayout is set, and only when the stored login flag is true does it bind views
 * through initViews and pick a load path. That path is one of three: show values cached in
 * sharedPreferences and start AccountSyncTask, start UserInfoTask, or open LoginRegActivity. The
 * choice depends on AppLocation.userUpdated, AppLocation.userCached and the stored "wob" value.
 * userMsg and errorShown together track the error popup on the balance view, which onClick toggles
 * and onPause closes.
 */
package com.elreza.myaccount;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.LoginRegActivity;
import com.elreza.LotteryListActivity;
import com.elreza.R;
import com.elreza.VouchersActivity;
import com.elreza.couponorder.list.CouponListActivity;
import com.elreza.couponorder.list.OrderListActivity;
import com.elreza.entity.WoWoUser;
import com.elreza.response.WoWoUserResponse;
import com.elreza.utils.WoContext;

import java.util.List;

import unnamed.CommentClickListener;
import unnamed.CollectClickListener;
import unnamed.MessageCountDownTimer;
import unnamed.AccountSyncTask;
import unnamed.UserInfoTask;
import unnamed.AppLocation;
import unnamed.ViewMethodInvoker;
import unnamed.AppUtil;
import unnamed.ConnectivityHelper;
import unnamed.AppManager;

public class AccountActivity
  extends BaseActivity
  implements View.OnClickListener
{
  private Context context;
  private ProgressBar progressBar;
  private String wobState;
  /**
   * Opened on "wowoPrefs" in onCreate and used here only to write the order-list refresh flag;
   * every other value is read through the inherited sharedPreferences.
   */
  private SharedPreferences prefs;
  private LinearLayout lotteryLayout;
  private ScrollView scrollView;
  private ImageButton refreshButton;
  private TextView userNameView;
  private TextView userCountView;
  private ImageButton couponsButton;
  private String userMsg;
  /**
   * True while the balance error popup is showing; it is flipped on every show or hide, so the
   * next tap does the opposite.
   */
  private boolean errorShown;
  private ImageButton collectButton;
  private WoWoUser user;
  private TextView commentNumView;
  private ImageButton commentButton;
  private String accountState;
  private String balance = "";
  private boolean loginFlag;
  private WoWoUserResponse userResponse;
  private AppManager sessionManager;
  private Dialog dialog;
  private TextView integralView;
  private String score;
  private List dataList;
  private TextView messageView;
  private LinearLayout messageLayout;
  private ImageButton closeButton;
  private ImageButton voucherButton;
  private TextView needPayOrderCountView;
  private TextView payedOrderCountView;
  private LinearLayout needPayOrderLayout;
  private LinearLayout payedOrderLayout;
  
  /**
   * Looks up views in the current content view, so it must run after setContentView; onResume
   * calls it on each resume and rebinds the fields even when the layout was kept.
   */
  private void initViews()
  {
    scrollView = ((ScrollView)findViewById(R.id.sv));
    userNameView = ((TextView)findViewById(R.id.user_name));
    userCountView = ((TextView)findViewById(R.id.usercount));
    userCountView.setOnClickListener(this);
    couponsButton = ((ImageButton)findViewById(R.id.coupons_button));
    lotteryLayout = ((LinearLayout)findViewById(R.id.lottery_layout));
    lotteryLayout.setOnClickListener(this);
    collectButton = ((ImageButton)findViewById(R.id.collect_button));
    commentButton = ((ImageButton)findViewById(R.id.comment_button));
    commentNumView = ((TextView)findViewById(R.id.comment_num));
    sessionManager = AppManager.getInstance();
    context = this;
    progressBar = ((ProgressBar)findViewById(R.id.progressbar));
    messageLayout = ((LinearLayout)findViewById(R.id.linearlayout));
    messageView = ((TextView)findViewById(R.id.messagetextview));
    closeButton = ((ImageButton)findViewById(R.id.closebutton));
    refreshButton = ((ImageButton)findViewById(R.id.refresh_imagebutton));
    integralView = ((TextView)findViewById(R.id.integral));
    voucherButton = ((ImageButton)findViewById(R.id.voucher_button));
    voucherButton.setOnClickListener(this);
    ((Button)findViewById(R.id.bt_account_setting)).setOnClickListener(this);
    
    needPayOrderCountView = (TextView)findViewById(R.id.needpay_order_count);
    payedOrderCountView = (TextView)findViewById(R.id.payed_order_count);
    needPayOrderLayout = (LinearLayout)findViewById(R.id.needpay_order_layout);
    needPayOrderLayout.setOnClickListener(this);
    payedOrderLayout = (LinearLayout)findViewById(R.id.payed_order_layout);
    payedOrderLayout.setOnClickListener(this);
  }
  
  /**
   * Fills the header from values cached in sharedPreferences without any network call; missing
   * keys read as empty strings.
   */
  private void showCachedUserInfo()
  {
    accountState = sharedPreferences.getString("account_state", "");
    userMsg = sharedPreferences.getString("usermsg", "");
    balance = sharedPreferences.getString("balance", "");
    userNameView.setText(sharedPreferences.getString("username", ""));
    score = sharedPreferences.getString("score", "");
    // A score of "30" displays as "积分 : 30分".
    integralView.setText(new StringBuilder("积分").append(" : ").append(score).append("分").toString());
    // The counter defaults to "0", which hides the badge; "7" shows 7 and "150" is capped to
    // "99+".
    String str = sharedPreferences.getString("extra_ncc", "0");
    if ((!TextUtils.isEmpty(str)) && (!"0".equals(str)))
    {
      if (Integer.parseInt(str) > 99) {
        str = "99+";
      }
      commentNumView.setVisibility(View.VISIBLE);
      commentNumView.setText(str);
    }
    else
    {
      commentNumView.setVisibility(View.GONE);
    }
    
    // A non-empty userMsg is attached as an orange error on the balance view; whether it is
    // visible is tracked by errorShown.
    if ((userMsg != null) && (!"".trim().equals(userMsg))) {
      userCountView.setError(Html.fromHtml(new StringBuilder("<font color=\"#ff7800\">").append(userMsg).append("</font>").toString()));
    }
    // A balance of "12.50" displays as "余额 : ￥12.50"; a blank or missing balance shows a
    // placeholder prompt instead.
    if ((balance != null) && (!balance.trim().equals("")))
    {
      userCountView.setText(new StringBuilder("余额 : ￥").append(balance).toString());
    }
    else
    {
      userCountView.setText("请联网获取");
    }
  }
  
  /**
   * Closes the error popup only if a message exists and it is open, and flips errorShown so that
   * the next tap reopens it.
   */
  private void hideBalanceError()
  {
    if ((!TextUtils.isEmpty(userMsg)) && (errorShown))
    {
      ViewMethodInvoker.invoke(userCountView, "hideError");
      errorShown = (!errorShown);
    }
  }
  
  public void onClick(View paramView)
  {
    Intent localIntent;
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.closebutton: 
      AppUtil.recordEvent(context, "", 94);
      messageLayout.setVisibility(View.GONE);
      return;
    case R.id.usercount: 
      // Tapping the balance alternates showing and hiding the userMsg error; with no message, the
      // break leaves the switch and the tap does nothing.
      if (!TextUtils.isEmpty(userMsg))
      {
        if (!errorShown) {
          ViewMethodInvoker.invoke(userCountView, "showError");
        } else {
          ViewMethodInvoker.invoke(userCountView, "hideError");
        }
        errorShown = (!errorShown);
        return;
      }
      break;
    case R.id.coupons_button:
    	Intent intentVoucher =new Intent(context, CouponListActivity.class);
        intentVoucher.putExtra("from", true);
        // 0x20000000 is Intent.FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top of the
        // stack is reused.
        intentVoucher.setFlags(0x20000000);
        startActivity(intentVoucher);
        return;
    case R.id.refresh_imagebutton: 
      // Clearing keepLayout makes the next onResume inflate the layout again; UserInfoTask then
      // reloads the user data.
      scrollView.scrollTo(0, 0);
      AppLocation.keepLayout = false;
      new UserInfoTask(this).execute(new Void[] { (Void)null });
      return;
    case R.id.bt_account_setting: 
      localIntent = new Intent(this, AccountSettingActivity.class);
      localIntent.putExtra("user", user);
      startActivity(localIntent);
      return;
    case R.id.voucher_button: 
      // The voucher and lottery screens open only when ConnectivityHelper.check returns non-null;
      // otherwise its prompt is shown and the user stays here.
      if (ConnectivityHelper.check(context) == null)
      {
        ConnectivityHelper.prompt(context);
      }
      else
      {
        localIntent = new Intent(context, VouchersActivity.class);
        startActivity(localIntent);
      }
      return;
    case R.id.needpay_order_layout: 
      // commit() stores the refresh flag synchronously before the order list starts; the two order
      // rows differ only in the "os" extra, "2" or "1".
      prefs.edit().putBoolean("account_refresh_order", true).commit();
      localIntent = new Intent(context, OrderListActivity.class);
      localIntent.putExtra("os", "2");
      localIntent.putExtra("from", true);
      startActivity(localIntent);
      return;
    case R.id.payed_order_layout: 
      prefs.edit().putBoolean("account_refresh_order", true).commit();
      localIntent = new Intent(context, OrderListActivity.class);
      localIntent.putExtra("os", "1");
      localIntent.putExtra("from", true);
      startActivity(localIntent);
      return;
    case R.id.lottery_layout: 
      if (ConnectivityHelper.check(this) == null)
      {
        ConnectivityHelper.prompt(this);
        return;
      }
      localIntent = new Intent(this, LotteryListActivity.class);
      localIntent.putExtra("count", 1);
      startActivity(localIntent);
    }
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.account);
    prefs = getBaseContext().getSharedPreferences("wowoPrefs", 0);
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK; a first press goes to AppUtil.handleBack and is consumed, while
    // repeats fall through to the default handling.
    if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
    {
      AppUtil.handleBack(this);
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  protected void onPause()
  {
    super.onPause();
    hideBalanceError();
  }
  
  protected void onResume()
  {
    super.onResume();
    // When keepLayout is true the existing views stay; otherwise the layout is inflated afresh,
    // replacing the old views.
    if (!AppLocation.keepLayout) {
      setContentView(R.layout.account);
    }
    loginFlag = sharedPreferences.getBoolean(AppLocation.loginStateKey, false);
    // With the login flag false nothing below runs, so no views are bound and no listeners are
    // set.
    if (loginFlag)
    {
      initViews();
      refreshButton.setOnClickListener(this);
      closeButton.setOnClickListener(this);
      couponsButton.setOnClickListener(this);
      commentButton.setOnClickListener(new CommentClickListener(this));
      collectButton.setOnClickListener(new CollectClickListener(this));
      // If userUpdated and userCached are both set, cached data is shown at once and both flags
      // are cleared so later resumes skip this branch, then sync runs. If only userUpdated is set,
      // UserInfoTask fetches the data.
      if (AppLocation.userUpdated)
      {
        if (AppLocation.userCached)
        {
          // show the stored user data first, then sync in the background
          showCachedUserInfo();
          AppLocation.userCached = false;
          AppLocation.userUpdated = false;
          String str = sharedPreferences.getString("extra_message", "");
          // A non-empty extra_message is shown as HTML in the banner, with a timer of 5000 ms
          // total and 1000 ms ticks.
          if ((str != null) && (!"".trim().equals(str)))
          {
            messageView.setText(Html.fromHtml(str));
            messageLayout.setVisibility(View.VISIBLE);
            new MessageCountDownTimer(this, 5000L, 1000L).start();
          }
          new AccountSyncTask(this).execute(new Void[] { (Void)null });
        }
        else
        {
          new UserInfoTask(this).execute(new Void[] { (Void)null });
        }
      }
      else
      {
        if (AppLocation.keepLayout) {
          progressBar.setVisibility(View.VISIBLE);
        }
        // wob defaults to "1". When WoContext asks for the check, "0" clears the stored login flag
        // and opens LoginRegActivity, "1" runs UserInfoTask, and any other value does nothing.
        // Without the check, UserInfoTask runs.
        wobState = sharedPreferences.getString("wob", "1");
        if (WoContext.getInstance().shouldCheckWob())
        {
          if (loginFlag)
          {
            if (wobState.trim().equals("0"))
            {
              sharedPreferences.edit().putBoolean(AppLocation.loginStateKey, false).commit();
              startActivity(new Intent(context, LoginRegActivity.class));
            }
            else if (wobState.trim().equals("1"))
            {
              new UserInfoTask(this).execute(new Void[] { (Void)null });
            }
          }
          else {
            startActivity(new Intent(context, LoginRegActivity.class));
          }
        }
        else if (loginFlag) {
          new UserInfoTask(this).execute(new Void[] { (Void)null });
        } else {
          startActivity(new Intent(context, LoginRegActivity.class));
        }
      }
    }
  }
}
