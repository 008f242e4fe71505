/*
 * Runs off the main thread to exchange the token URL for an access token and openid. It rewrites
 * the shared builder into a userinfo URL, fetches the nickname and registers the user through
 * WowoApi. A ret of "0" broadcasts the user to this app's package. Any other result, including an
 * exception, opens LoginRegActivity. The activity is finished in both outcomes.
 */
package app.weixin;

import android.app.Activity;
import android.content.Intent;

import api.WowoApi;
import com.elreza.LoginRegActivity;
import com.elreza.response.WoWoUserResponse;
import com.elreza.utils.ImageLoader;

import org.json.JSONObject;

class WeixinTokenTask implements Runnable {
    final WeixinAuth owner;
    final String tokenUrl;
    final StringBuilder urlBuilder;
    final Activity activity;

    WeixinTokenTask(WeixinAuth weixinauth, String token_url, StringBuilder f_userInfoUrl, Activity activity) {
        this.owner = weixinauth;
        this.tokenUrl = token_url;
        this.urlBuilder = f_userInfoUrl;
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean isSuccess = false;
        try {
            String response = ImageLoader.getString(tokenUrl, false);
            JSONObject jsonObject = new JSONObject(response);
            // optString yields "" for missing keys, so a failed exchange still goes on to the
            // userinfo request with empty values.
            String token = jsonObject.optString("access_token");
            String openid = jsonObject.optString("openid");
            // 根据Token获取用户信息
            urlBuilder.delete(0, urlBuilder.length());
            urlBuilder.append(WeixinAuthBase.apiUrl(activity)).append("/sns/userinfo");
            urlBuilder.append("?access_token=").append(token);
            urlBuilder.append("&openid=").append(openid);

            String userInfo = ImageLoader.getString(urlBuilder.toString(), false);

            JSONObject jsonUser = new JSONObject(userInfo);
            String userName = jsonUser.optString("nickname");
            WoWoUserResponse wowouser = WowoApi.getInstance().getPayedRecGoods(activity, openid, userName, WeixinAuthBase.appCode,token);
            // A null ret falls to the failure branch, since "0".equals(null) is false.
            if ("0".equals(wowouser.getRet())) {
                isSuccess = true;
                //登陆成功
                Intent success = new Intent("com.elreza.loginwowo_success");
                // setPackage limits delivery to receivers inside this app.
                success.setPackage(activity.getPackageName());
                success.putExtra("parcelable_response_wowouser", wowouser);
                activity.sendBroadcast(success);
            } else {
                //登陆失败
                isSuccess = false;
            }
        } catch (Exception e) {
        } finally {
            // isSuccess is set only after ret "0", so a caught exception also reaches this branch.
            if (!isSuccess) {
                Intent intent = new Intent();
                intent.setClass(activity, LoginRegActivity.class);
                // CLEAR_TOP removes activities above an existing LoginRegActivity instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
            activity.finish();
        }
    }

}
