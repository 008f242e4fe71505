package app.weixin;

import android.content.Context;

public abstract class WeixinAuthBase {

    public static String appCode = "132390";

    public abstract void loginWithCode(String code, Context context);
}
