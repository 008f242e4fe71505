/*
 * Shared base for WeChat login: holds the app code sent to the Wowo API, resolves the API base URL
 * and declares the code-login entry point.
 */
package app.weixin;

import android.content.Context;

public abstract class WeixinAuthBase {

    public static String appCode = "132390";

    /** 微信接口地址; 设置 wowoPrefs/fortest_weixin_api_url 时用它(测试服务器) */
    static String apiUrl(Context context) {
        return context.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE)
                .getString("fortest_weixin_api_url", "https://api.weixin.qq.com");
    }

    public abstract void loginWithCode(String code, Context context);
}
