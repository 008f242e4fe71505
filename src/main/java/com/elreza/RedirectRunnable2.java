/*
 * Run on the UI thread by RegisterTask when the login reply has rcode "-1". It loads the reply's
 * doUrl in the activity with the stored session id appended as the wowosid query parameter. The
 * cast requires the response to be a WoWoUserResponse.
 */
package com.elreza;

import com.elreza.response.WoWoUserResponse;

/*
 * 跳转页面的线程执行
 */
class RedirectRunnable2 implements Runnable {
    
    final RegisterTask task;
    
    RedirectRunnable2(RegisterTask registerTask) {
        this.task = registerTask;
    }

    @Override
    public void run() {
        this.task.activity.loadUrl(((WoWoUserResponse) this.task.activity.response).getDoUrl() + "?wowosid="
                + this.task.activity.prefs.getString("sessionid", ""));
    }

}
