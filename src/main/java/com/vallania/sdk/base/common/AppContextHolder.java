/*
 * Keeps one lazily created, process-wide holder for an Android Context, filled either by direct
 * assignment to the public field or, on the first read while it is still null, from
 * ApplicationUtil's application context.
 */
package com.vallania.sdk.base.common;

import android.content.Context;

import com.vallania.sdk.base.common.util.ApplicationUtil;

public final class AppContextHolder {

    public static volatile AppContextHolder instance;
    public Context context;

    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    /**
     * The fetched value is cached, so later reads skip ApplicationUtil; if ApplicationUtil returns
     * null, the next call tries again.
     */
    public Context getContext() {
        if (context != null) {
            return context;
        }
        this.context = ApplicationUtil.getInstance().getApplicationContext();
        return this.context;
    }
}
