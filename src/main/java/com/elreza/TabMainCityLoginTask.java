package com.elreza;

import api.WowoApi;

class TabMainCityLoginTask implements Runnable {
    final TabMainCityDialogOkListener listener;

    TabMainCityLoginTask(TabMainCityDialogOkListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void run() {
        try {
            // Shows the loading dialog, then clears the old response before logging in with the
            // located city code.
            this.listener.handler.activity.uiHandler.sendEmptyMessage(1);
            this.listener.handler.activity.loginResponse = null;
            this.listener.handler.activity.loginResponse = WowoApi.getInstance().login(this.listener.handler.activity, this.listener.handler.activity.cityCode, true);
        } catch (Exception e) {
        }
    }
}
