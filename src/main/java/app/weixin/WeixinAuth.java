/*
 * Builds the WeChat OAuth token-exchange URL from the login code and the configured API base. It
 * then starts a WeixinTokenTask on a new thread, passing the same builder so the task can rewrite
 * it into the user-info URL.
 */
package app.weixin;

import android.app.Activity;
import android.content.Context;

public class WeixinAuth extends WeixinAuthBase {

    @Override
    public void loginWithCode(String code, Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        final Activity activity = (Activity) context;

        StringBuilder tokenUrl = new StringBuilder();
        tokenUrl.append(apiUrl(context)).append("/sns/oauth2/access_token");
        tokenUrl.append("?appid=").append("YOUR_WEIXIN_APP_ID");
        tokenUrl.append("&secret=").append("YOUR_WEIXIN_APP_SECRET");
        tokenUrl.append("&code=").append(code);
        tokenUrl.append("&grant_type=authorization_code");

        // The token URL is captured as a String before the task clears and reuses the builder.
        String token_url = tokenUrl.toString();
        // the same builder is reused by the task for the user info request
        final StringBuilder f_userInfoUrl = tokenUrl;

        new Thread(new WeixinTokenTask(this, token_url, f_userInfoUrl, activity)).start();

    }


}
