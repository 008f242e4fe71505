/*
 * Run on the UI thread by SinaLoginListener when the reply has rcode "-1". It loads the reply's
 * doUrl with the stored session id as the wowosid parameter, as RedirectRunnable2 does for account
 * login.
 */
package com.elreza;

import com.elreza.response.WoWoUserResponse;

class SinaRedirectRunnable implements Runnable {
    final SinaLoginListener parent;
    SinaRedirectRunnable(SinaLoginListener sinaLoginListener) {
        this.parent = sinaLoginListener;
    }

    @Override
    public void run() {
        parent.outer.activity.loadUrl(((WoWoUserResponse) parent.outer.activity.response)
                .getDoUrl()
                + "?wowosid="
                + parent.outer.activity.prefs.getString("sessionid", ""));
            
    }

}
