package com.elreza;

import android.os.Handler;
import android.os.Message;

import com.elreza.response.NewVersionResponse;

class AboutHandler extends Handler {
    final AboutActivity activity;

    AboutHandler(AboutActivity aboutActivity) {
        activity = aboutActivity;
    }

    /**
     * Only what 3001 is handled. The response is read from "updates_response" and is null if that
     * key is missing.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3001:
                NewVersionResponse nvr = msg.getData().getParcelable("updates_response");
                activity.showUpdateResult(nvr);
                break;
        }
    }
}
