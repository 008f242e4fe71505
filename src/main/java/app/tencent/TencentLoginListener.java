/*
 * Saves the access token, openid and absolute expiry time from a Tencent login response into the
 * private "wowoPrefs" preferences, and ignores errors and cancellations.
 */
package app.tencent;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentLoginListener implements IUiListener {
    /**
     * This stays null when the constructor got a null context; saveToken then still parses the
     * response but stores nothing.
     */
    private SharedPreferences.Editor prefsEditor;

    public TencentLoginListener(Context context){
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
            prefsEditor = preferences.edit();
        }
    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object response) {
        saveToken((JSONObject)response);
    }

    protected void saveToken(JSONObject json) {
        // A missing key or a non-numeric expires_in throws here, so none of the three values is
        // stored.
        try {
            String access_token = json.getString("access_token");
            String openid = json.getString("openid");
            long expireTime = Long.parseLong(json.getString("expires_in"));
            // expires_in is in seconds and is turned into an absolute epoch time in ms, e.g.
            // "7200" at time T gives T + 7,200,000.
            expireTime = System.currentTimeMillis() + expireTime * 1000;

            if (prefsEditor != null) {
                prefsEditor.putString("access_token_tencent", access_token);
                prefsEditor.putString("openid_tencent", openid);
                prefsEditor.putString("expires_in_tencent", "" + expireTime);
                prefsEditor.commit();
            }
        } catch (Exception e) {
        }
    }
}
