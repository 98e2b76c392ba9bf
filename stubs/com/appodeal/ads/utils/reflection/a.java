package com.appodeal.ads.utils.reflection;

import android.content.Context;

/**
 * Stand-in for a shortened (obfuscated) helper class of the ad SDK; the networking start-up
 * (app.di.StartupTask) calls its static h(context, null) once. With no SDK here it does nothing. t copies
 * a list (services.DialogClickListener's filtered addons).
 */
public final class a {
    private a() {
    }

    public static void h(Context context, Object extra) {
    }

    public static java.util.List t(Iterable items) {
        java.util.ArrayList list = new java.util.ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }
}
