// Stand-in for a compiled callback of the ad SDKs (an SDK piece that can't be had); kind 1 takes the result of the
// MRAID controller's evaluateJavascript, which nothing reads.
package com.mbridge.msdk.config.component.wei;

import android.webkit.ValueCallback;

public final class a implements ValueCallback<String> {
    public final int b;

    public a(int kind) {
        this.b = kind;
    }

    @Override
    public void onReceiveValue(String value) {
    }
}
