/*
 * Places a phone-bill order on a background thread and routes the server's answer. onPreExecute
 * gets the API singleton and shows a loading dialog, doInBackground calls placeMaidan, and
 * onPostExecute hands the result to handleResponse. handleResponse closes the dialog and then
 * forwards a successful placement, shows the server text, or, for pay status 4 in mode 0, asks the
 * handler to start WeChat Pay. The context must be an Activity, because it is cast to show the
 * dialog and to start the pay screen.
 */
package com.elreza.phonebill.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import api.WowoApi;
import com.elreza.response.PlaceMaidanResponse;
import com.elreza.utils.LoadingDialogBuilder;

/**
 * 话费充值，账单支付
 * 
 */
public class PayTask extends AsyncTask<Void, Void, PlaceMaidanResponse> {

    private WowoApi payManager;
    private Dialog progressDialog;
    private Context context;
    private String activityId;
    private String refundStr;

    private String phone;
    private String mode;
    private String lo;
    private Handler handler;
    /**
     * Bundle and intent keys shared with the receiving side; PayHandler reads the first three from
     * message 10000.
     */
    public static final String KEY_PLACE_RESPONSE = "placemaidianresponse";
    public static final String KEY_ACTIVITY_ID = "placemaidanactivityid";
    public static final String KEY_PLACE_LO = "placemaidianlo";
    public static final String KEY_REFUND_STR = "refundstr";
    @Override
    protected PlaceMaidanResponse doInBackground(Void... arg0) {
        // Any exception is printed and becomes a null result, which handleResponse ignores apart
        // from closing the dialog.
        PlaceMaidanResponse placeMaidanReponse = null;
        try {
            placeMaidanReponse = payManager.placeMaidan(context, phone, activityId, mode, lo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return placeMaidanReponse;
    }

    @Override
    protected void onPostExecute(PlaceMaidanResponse placeMaidanResponse) {

        handleResponse(placeMaidanResponse);
    }

    public PayTask(Context context, String phone,
            String activityId, String mode, String lo, String refundstr, Handler handler) {
        this.context = context;
        this.phone = phone;
        this.mode = mode;
        this.activityId = activityId;
        this.lo = lo;
        this.handler = handler;
        this.refundStr = refundstr;
    }

    @Override
    protected void onPreExecute() {
        // Set here on the main thread before doInBackground uses it, so the task must be started
        // through execute.
        payManager = WowoApi.getInstance();
        progressDialog = new LoadingDialogBuilder((Activity) context,
               "正在载入").show();

    }

    protected void handleResponse(PlaceMaidanResponse response) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (response != null) {

            String statusCode = response.getRet();
            String payStatus = response.getPayStatus();

            // Success needs both ret and payStatus to equal "0". For example, ret "0" with
            // payStatus "4" falls to the next branch.
            if (!TextUtils.isEmpty(statusCode) && "0".equals(statusCode)
                    && !TextUtils.isEmpty(payStatus) && "0".equals(payStatus)) {// 跳转到填写支付界面

                // With a handler, the placement goes back to the existing pay screen as message
                // 10000. Without one, a new pay screen is started for a result with request code
                // 0.
                if ( handler != null) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(KEY_PLACE_RESPONSE, response);
                    bundle.putString(KEY_ACTIVITY_ID, activityId);
                    bundle.putString(KEY_PLACE_LO, lo);
                    msg.setData(bundle);
                    msg.what = 10000;
                    handler.sendMessage((msg));
                } else {

                    Intent intent = new Intent(context, PhoneBillPayActivity.class);

                    intent.putExtra(KEY_PLACE_RESPONSE, response);
                    intent.putExtra(KEY_PLACE_LO, lo);
                    intent.putExtra(KEY_REFUND_STR, refundStr);
                    ((Activity) context).startActivityForResult(intent, 0);
                }

            } else if ("4".equals(payStatus)) {

                String message = response.getTxt();
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT)
                            .show();
                }

                // Only mode "0" goes on to WeChat Pay through message 6; other modes stop after
                // the toast.
                if ("0".equals(mode)) {

                    handler.sendEmptyMessage(6);// 表示去微信支付
                }

            }

            else {
                // Any other outcome, such as a non-zero ret, only shows the server's text when
                // there is some.
                String message = response.getTxt();
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT)
                            .show();
                }

            }

        }
    }

}
