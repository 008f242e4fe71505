/*
 * Handles the submit button on the create-order screen and picks a path from the saved login flag.
 * Before login it checks that the phone and verification code are filled, then starts a user
 * verification task that reports to the activity's handler. After login it either starts an order
 * placement or, when no phone is known, opens a web page for binding a phone number. That page
 * opens only if a network is active and a bind URL is stored.
 */
package com.elreza.phonebill.pay;

import android.content.Intent;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.createorder.VerifyUserTask;
import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.myaccount.PhoneWebViewActivity;

class CreateOrderSubmitListener implements View.OnClickListener {
    final PhoneBillCreateOrderActivity activity;

    CreateOrderSubmitListener(PhoneBillCreateOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The flag is read from preferences again on every click, so a login finished elsewhere
        // takes effect without recreating the activity.
        activity.bindingSent = activity.prefs.getBoolean(
                "weather_login_before", false);
        if (activity.bindingSent == false) // 没有登陆

        {

            // The phone is checked before the code, so when both are empty only the phone tip
            // shows.
            if (TextUtils.isEmpty(activity.phoneEdit.getText()
                    .toString())) {
                Toast.makeText(activity.context,
                        activity.getString(R.string.phoneEmptyTip), 0)
                        .show();
                return;
            }

            else if (TextUtils.isEmpty(activity.verifyCodeEdit
                    .getText().toString())) {
                Toast.makeText(activity.context,
                        activity.getString(R.string.verifyCodeEmptyTip), 0)
                        .show();

                return;
            }

            else {
                new VerifyUserTask(activity.context, activity.phoneEdit
                        .getText().toString(), activity.verifyCodeEdit
                        .getText().toString(), activity.locationId,
                        activity.handler).execute((Void) null);
                return;
            }
        } else {
            if (!TextUtils.isEmpty(activity.phone)) {
                // No handler is passed, so a successful placement starts the pay activity for a
                // result instead of messaging back.
                new PayTask(activity.context, activity.money,
                        activity.orderNo, activity.payStatus,
                        activity.locationId, activity.pointsValue, null)
                        .execute((Void) null);

            } else {
                NetworkInfo info = NetworkUtils
                        .getActiveNetworkInfo2(activity.context);

                // With no active network a toast is shown and nothing else happens.
                if (info == null) {
                    NetworkUtils.showToast(activity.context);
                    return;
                }
                String bindmobile_url = activity.prefs.getString(
                        "bindmobile_url", "");
                // An empty stored URL does nothing. Otherwise the page address is the base URL, a
                // fixed path and the saved session id, which is empty when none is stored.
                if (bindmobile_url != null
                        && !"".equals(bindmobile_url)) {
                    Intent change = new Intent(activity.context,
                            PhoneWebViewActivity.class);
                    change.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    change.putExtra(
                            "url",
                            bindmobile_url
                                    + "/ClientPayPassword/ChangePhone.ashx?session="
                                    + activity.prefs.getString(
                                            "sessionid", ""));
                    change.putExtra("state", false);
                    change.putExtra("from", "produceOrderActivity");

                    activity.startActivity(change);
                }
                return;
            }
        }

    }

}
