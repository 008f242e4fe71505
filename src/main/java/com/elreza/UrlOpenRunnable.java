/*
 * Passes a URL to the activity's uiHandler as message 0, with the URL stored under "url" in the
 * message's data bundle, and logs it under the tag "testuser".
 */
package com.elreza;

import android.os.Message;

import com.elreza.utils.LogUtil;

/*
 * 执行打开url地址
 */
class UrlOpenRunnable implements Runnable {
    
    final String url;
    final LoginRegActivity activity;
    
    UrlOpenRunnable(LoginRegActivity activity, String url) {
        super();
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 0;
        // getData() creates the bundle on its first call, so putString always has a bundle to
        // write into.
        message.getData().putString("url", url);
        LogUtil.logInfo("testuser", "url " + this.url);
        activity.uiHandler.sendMessage(message);
    }
}
