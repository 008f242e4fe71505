/*
 * Main-thread dispatcher for the tab screen's startup steps, keyed by message code. Code 0
 * compares the located city with the chosen one and either finishes login or offers a switch
 * dialog; 1 shows the loading dialog; 3 settles first-login and location state, broadcasts a
 * category change for a logged-in user and closes the loading dialog. Codes 4 and 5 show the
 * upgrade dialog, 5 without a cancel button, and 2 forwards a login-state change.
 */
package com.elreza;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.WoContext;
import com.elreza.view.ConfirmDialog;

class TabMainMessageHandler extends Handler {
    final TabMainActivity activity;

    TabMainMessageHandler(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            String cityName = this.activity.prefs.getString("cityname", "");
            // The activity's cityCode is overwritten with the located city here;
            // TabMainCityLoginTask later logs in with it.
            this.activity.cityCode = this.activity.prefs.getString("loccityname", "");
            // Offer to switch when the located city differs from the chosen one.
            if (TextUtils.isEmpty(this.activity.cityCode) || TextUtils.isEmpty(cityName) || cityName.equals(this.activity.cityCode)) {
                // Chosen "A" and located "A", or either one empty, skip the dialog and go straight
                // to onLoginFinished.
                this.activity.onLoginFinished();
                return;
            }
            ConfirmDialog cityDialog = new ConfirmDialog(this.activity);
            cityDialog.setMessage(this.activity.getString(R.string.locatedCityLabel) + "：" + this.activity.cityCode);
            cityDialog.setPositiveButton(this.activity.getString(R.string.cityDialogConfirm), new TabMainCityDialogOkListener(this, cityDialog));
            cityDialog.setNegativeButton(this.activity.getString(R.string.dialogCancel), new SortOptionClickListener(this, cityName, cityDialog));
            cityDialog.setOnKeyListener(new BackKeyDismissListener(this));
            cityDialog.show();
        } else if (msg.what == 1) {
            // Kept on the activity so that code 3 can dismiss it later.
            this.activity.loadingDialog = new LoadingDialogBuilder(this.activity, this.activity.getString(R.string.loadingMessage)).show();
        } else if (msg.what == 3) {
            // On the very first login the flag is cleared and login ends without any location
            // check.
            if (this.activity.prefs.getBoolean("firstlogin", true)) {
                this.activity.prefsEditor.putBoolean("firstlogin", false).commit();
                this.activity.onLoginFinished();
            } else if (!this.activity.prefs.getBoolean("prefs_boolean_bglogin_finished", false)) {
                if (this.activity.prefs.getBoolean("prefs_boolean_city_checked", false)) {
                    this.activity.onLoginFinished();
                } else {
                    // When the city was never checked, the app's location client is started with
                    // the activity as its listener instead of finishing login here.
                    this.activity.locationClient = ((WoContext) this.activity.getApplication()).locationClient;
                    this.activity.locationClient.registerLocationListener(this.activity);
                    this.activity.locationClient.start();
                }
            }
            // Runs for every code 3, whichever branch above was taken; a null response counts as
            // logged out.
            if (!(this.activity.loginResponse == null || !this.activity.loginResponse.isLoggedIn())) {
                this.activity.sendBroadcast(new Intent("com.elreza.categorychanged"));
            }
            if (this.activity.loadingDialog != null) {
                this.activity.loadingDialog.dismiss();
            }
        } else if (4 == msg.what) {
            // The flag keeps a second code 4 from stacking another upgrade dialog; code 5 has no
            // such check.
            if (!this.activity.loginInProgress) {
                this.activity.loginInProgress = true;
                ConfirmDialog updateDialog = new ConfirmDialog(this.activity);
                updateDialog.setTitle(R.string.updateDialogTitle);
                // Falls back to locationText when the response carries no upgrade prompt.
                updateDialog.setMessageWithGravity(TextUtils.isEmpty(this.activity.loginResponse.getUpgradePrompt()) ? this.activity.locationText : this.activity.loginResponse.getUpgradePrompt(), 19);
                updateDialog.setPositiveButtonRes(R.string.updateDialogConfirm, new ConfirmDismissListener(this, updateDialog));
                updateDialog.setNegativeButtonRes(R.string.dialogCancel, new RefreshDismissListener(this, updateDialog));
                updateDialog.setOnKeyListener(new BackKeyRefreshListener(this));
                updateDialog.show();
            }
        } else if (5 == msg.what) {
            ConfirmDialog updateDialog2 = new ConfirmDialog(this.activity);
            updateDialog2.setTitle(R.string.updateDialogTitle);
            updateDialog2.setMessageWithGravity(TextUtils.isEmpty(this.activity.loginResponse.getUpgradePrompt()) ? this.activity.locationText : this.activity.loginResponse.getUpgradePrompt(), 19);
            // Only a confirm button here, unlike code 4, and back uses a different key listener.
            updateDialog2.setPositiveButtonRes(R.string.updateDialogConfirm, new ActionDismissListener(this, updateDialog2));
            updateDialog2.setOnKeyListener(new BackKeyExitListener(this));
            updateDialog2.show();
        } else if (2 == msg.what) {
            this.activity.onLoginStateChanged();
        }
    }
}
