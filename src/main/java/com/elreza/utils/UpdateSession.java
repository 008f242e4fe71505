/*
 * Process-wide singleton that carries values between screens: a filter param response, an intent,
 * an arbitrary data object and an int status. The intent and data are one-shot, so their getters
 * return the value and clear it, and a second read gets null. Only the application context is
 * kept.
 */
package com.elreza.utils;

import android.content.Context;
import android.content.Intent;

import com.elreza.json.response.GetFilterParamResponse;

public class UpdateSession {

    public static final int REQUEST_INSTALL = 1001;
    public static final int REQUEST_PERMISSION = 1002;

    private static UpdateSession instance;
    private GetFilterParamResponse filterParam;

    /** 应用级的上下文,防止泄露 */
    protected Context appContext;

    protected Object data;

    protected Intent intent;

    protected int status;

    public static UpdateSession getInstance(Context context) {
        // Lazy creation is unsynchronized. The first caller's context is used, and later contexts
        // are ignored.
        if (null == instance) {
            instance = new UpdateSession(context);
        }
        return instance;
    }

    /**
     * 重置单例
     */
    public static void reset() {
        // The next getInstance call builds a fresh session, so every stored value is dropped.
        instance = null;
    }

    private UpdateSession(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public GetFilterParamResponse getFilterParam() {
        return filterParam;
    }

    public void setFilterParam(GetFilterParamResponse filterParam) {
        this.filterParam = filterParam;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * 抽取即清
     */
    public Intent getIntent() {
        Intent _intent = this.intent;
        this.intent = null;
        return _intent;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * 抽取即清
     */
    public Object getData() {
        Object _data = this.data;
        this.data = null;
        return _data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

}
