/*
 * Background task that loads the filter parameters into paramResponse and then posts message 5 to
 * the activity handler. An err string is added when loading fails; the finally block sends the
 * message on every path.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.response.ChoiceParamResponse;

class ChoiceParamLoader implements Runnable {
    final TuanListActivity activity;

    ChoiceParamLoader(TuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        try {
            ChoiceParamResponse response = WowoApi.getInstance().getChoiceParam(activity);
            // A ret of "-1" passes on the server's own text. An empty ret, or any exception, falls
            // back to R.string.hB, and paramResponse is then left unchanged.
            if ("-1".equals(response.getRet())) {
                message.getData().putString("err", response.getTxt());
            } else if ("".equals(response.getRet())) {
                message.getData().putString("err", activity.getString(R.string.hB));
            } else {
                activity.paramResponse = response;
            }
        } catch (Exception e) {
            message.getData().putString("err", activity.getString(R.string.hB));
            return;
        } finally {
            message.what = 5;
            activity.handler.sendMessage(message);
        }
    }
}
