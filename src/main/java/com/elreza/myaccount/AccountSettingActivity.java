/*
 * Shows account settings: bound phone, balance payment password, quick pay, delivery addresses and
 * logout. initViews, run once from onCreate, reads each state from the inherited sharedPreferences
 * and sets labels and visibility. onResume adds nothing, so values changed elsewhere are not
 * re-read when the user returns. onClick handles the phone, address and logout rows, each gated on
 * ConnectivityHelper.check returning non-null. The close icon, password row and quick-pay row use
 * listener classes that are given this activity, and handler is a public AccountSettingHandler
 * built with it.
 */
package com.elreza.myaccount;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.createorder.delivery.address.GoodsDeliveryAddressListActivity;
import com.elreza.response.BaseResponse;

import unnamed.SettingCloseClickListener;
import unnamed.PayPasswordClickListener;
import unnamed.QuickPayClickListener;
import unnamed.LogoutConfirmListener;
import unnamed.LogoutCancelListener;
import unnamed.AccountSettingHandler;
import unnamed.AppLocation;
import unnamed.AppUtil;
import com.elreza.view.SetPasswordDialog;
import unnamed.ConnectivityHelper;

public class AccountSettingActivity
  extends BaseActivity
  implements View.OnClickListener
{
  private LinearLayout bindPhoneLayout;
  private LinearLayout deliveryAddressLayout;
  private TextView bindStatusView;
  private String phone;
  private ImageView closeIcon;
  private TextView payPasswordContentView;
  private TextView payPasswordActionView;
  private TextView payPasswordTipsView;
  private LinearLayout setPayPasswordLayout;
  private boolean hasPayPassword;
  private Dialog dialog;
  private BaseResponse response1;
  private BaseResponse response2;
  private String cachedString;
  private String tempString;
  private Button logoutButton;
  private Dialog confirmDialog;
  private LinearLayout openQuickLayout;
  private LinearLayout unopenQuickLayout;
  private TextView quickTextView;
  private boolean quickState;
  private boolean cancelOk;
  private TextView bindPhoneNumberView;
  private LinearLayout quickLayout;
  private View hideView;
  public Handler handler = new AccountSettingHandler(this);
  
  /**
   * Must run after setContentView, since every lookup uses the account_setting layout.
   */
  private void initViews()
  {
    closeIcon = ((ImageView)findViewById(R.id.closeiv));
    closeIcon.setOnClickListener(new SettingCloseClickListener(this));
    bindPhoneNumberView = ((TextView)findViewById(R.id.bind_phonenumber));
    bindStatusView = ((TextView)findViewById(R.id.bind_status));
    bindPhoneLayout = ((LinearLayout)findViewById(R.id.bind_phone_layout));
    bindPhoneLayout.setOnClickListener(this);
    deliveryAddressLayout = ((LinearLayout)findViewById(R.id.delivery_address_layout));
    deliveryAddressLayout.setOnClickListener(this);
    payPasswordContentView = ((TextView)findViewById(R.id.paypassword_content));
    payPasswordActionView = ((TextView)findViewById(R.id.paypassword_action));
    payPasswordTipsView = ((TextView)findViewById(R.id.paypassword_tips));
    setPayPasswordLayout = ((LinearLayout)findViewById(R.id.set_paypassword_layout));
    setPayPasswordLayout.setOnClickListener(new PayPasswordClickListener(this));
    phone = sharedPreferences.getString("phone", "");
    // A stored phone shows the number with the "修改绑定手机" label; onClick later compares against this
    // exact label to choose the binding mode.
    if ((phone != null) && (!"".trim().equals(phone)))
    {
      bindPhoneNumberView.setText(phone);
      bindPhoneNumberView.setVisibility(View.VISIBLE);
      bindStatusView.setText("修改绑定手机");
    }
    else
    {
      bindPhoneNumberView.setText("");
      bindPhoneNumberView.setVisibility(View.GONE);
      bindStatusView.setText("未绑定手机号码");
    }
    // account_haspaypwd picks between the modify and set labels; the tips line shows only while no
    // password is set.
    hasPayPassword = sharedPreferences.getBoolean("account_haspaypwd", false);
    if (hasPayPassword)
    {
      payPasswordActionView.setText("修改");
      payPasswordContentView.setText("已设置余额支付密码");
      payPasswordTipsView.setVisibility(View.GONE);
    }
    else
    {
      payPasswordActionView.setText("设置");
      payPasswordContentView.setText("未设置余额支付密码");
      payPasswordTipsView.setVisibility(View.VISIBLE);
    }
    phone = sharedPreferences.getString("phone", "");
    hasPayPassword = sharedPreferences.getBoolean("account_haspaypwd", false);
    logoutButton = ((Button)findViewById(R.id.logout_button));
    logoutButton.setOnClickListener(this);
    
    quickLayout = ((LinearLayout)findViewById(R.id.quick));
    quickLayout.setOnClickListener(new QuickPayClickListener(this));
    openQuickLayout = ((LinearLayout)findViewById(R.id.openquicklayout));
    unopenQuickLayout = ((LinearLayout)findViewById(R.id.unopenquicklayout));
    quickTextView = ((TextView)findViewById(R.id.quicktext));
    hideView = findViewById(R.id.ishide);
    // When cancelokp is true, the quick-pay row and the ishide view are hidden; when it is false
    // or missing, both are shown.
    cancelOk = sharedPreferences.getBoolean("cancelokp",false);
    AppLocation.log("tester", cancelOk);
    if(cancelOk){
    	quickLayout.setVisibility(View.GONE);
    	hideView.setVisibility(View.GONE);
    }else{
    	quickLayout.setVisibility(View.VISIBLE);
    	hideView.setVisibility(View.VISIBLE);
    }
    // When quickstate is true, the open layout shows with action "关闭"; when it is false or
    // missing, the unopened layout shows with "开通".
    quickState = sharedPreferences.getBoolean("quickstate", false);
    if (quickState)
    {
      openQuickLayout.setVisibility(View.VISIBLE);
      unopenQuickLayout.setVisibility(View.GONE);
      quickTextView.setText("关闭");
    }
    else
    {
      openQuickLayout.setVisibility(View.GONE);
      unopenQuickLayout.setVisibility(View.VISIBLE);
      quickTextView.setText("开通");
    }
  }
  
  public void onClick(View paramView)
  {
    Intent localIntent;
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.bind_phone_layout: 
      if (ConnectivityHelper.check(this) == null)
      {
        ConnectivityHelper.prompt(this);
        return;
      }
      // With no bindmobile_url stored, the tap is ignored without any message. The page URL is
      // that base followed by /ClientPayPassword/ChangePhone.ashx?session= and the stored
      // sessionid.
      String str = sharedPreferences.getString("bindmobile_url", "");
      if ((str == null) || ("".equals(str))) {
        return;
      }
      localIntent = new Intent(this, AccountSettingsPhoneWebViewActivity.class);
      // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the phone web
      // view screen instead of stacking a new one.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      localIntent.putExtra("url", str + "/ClientPayPassword/ChangePhone.ashx?session=" + sharedPreferences.getString("sessionid", ""));
      // The label set in initViews decides the mode: an existing phone sends state true and logs
      // event 105; otherwise state is false and event 104 is logged.
      if (bindStatusView.getText().equals("修改绑定手机"))
      {
        AppUtil.recordEvent(this, "", 105);
        localIntent.putExtra("state", true);
      }
      else
      {
        localIntent.putExtra("state", false);
        AppUtil.recordEvent(this, "", 104);
      }
      localIntent.putExtra("from", "accountActivity");
      startActivity(localIntent);
      return;
    case R.id.delivery_address_layout: 
      if (ConnectivityHelper.check(this) == null)
      {
        ConnectivityHelper.prompt(this);
      }
      else
      {
        localIntent = new Intent(this, GoodsDeliveryAddressListActivity.class);
        localIntent.putExtra("delivery_access", "account");
        startActivity(localIntent);
      }
      return;
    case R.id.logout_button: 
      if (ConnectivityHelper.check(this) == null)
      {
        ConnectivityHelper.prompt(this);
        return;
      }
      // setCancelable(false) stops the back key and outside touches from dismissing the dialog;
      // both button listeners receive the dialog itself.
      SetPasswordDialog localSetPasswordDialog = new SetPasswordDialog(this);
      localSetPasswordDialog.setTitleText("提示");
      localSetPasswordDialog.setMessageText("您确认要退出登录吗？");
      localSetPasswordDialog.setCancelable(false);
      localSetPasswordDialog.setPositiveButton(R.string.bt_confirm, new LogoutConfirmListener(this, localSetPasswordDialog));
      localSetPasswordDialog.setNegativeButton(R.string.bt_cancle, new LogoutCancelListener(this, localSetPasswordDialog));
      
      localSetPasswordDialog.show();
      return;
    }
  }
  
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.account_setting);
    initViews();
  }
  
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    // Key code 4 is KEYCODE_BACK; its first press finishes this screen directly, while repeats and
    // other keys get the default handling.
    if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0))
    {
      finish();
      return true;
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  protected void onResume()
  {
    super.onResume();
  }
}
