// Stand-in for AppLovin's shaded OkHttp utilities (the AppLovin SDK can't be had): the listener factory step app.dispatch7.ListenerAdapter calls hands the listener back.
package com.applovin.shadow.okhttp3.internal;

import com.applovin.shadow.okhttp3.Call;
import com.applovin.shadow.okhttp3.EventListener;

public final class Util {
    private Util() {
    }

    public static EventListener a(EventListener listener, Call call) {
        return listener;
    }
}
