// Stand-in for a compiled web view client of the ad SDKs (an SDK piece that can't be had); kind 4 is the MRAID
// controller's bridge: a finished page marks the controller loaded and tells its callback, and an "mraid://command?..."
// navigation from the ad's script runs that command with its query parameters instead of loading.
package com.facebook.internal;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

import app.mraid.MraidController;

public final class p0 extends WebViewClient {
    public final Object a;
    public final int b;

    public p0(Object target, int kind) {
        this.a = target;
        this.b = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        MraidController controller = (MraidController) a;
        controller.getLoading().set(true);
        controller.getListener().onPageFinished(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (!"mraid".equals(uri.getScheme()) || uri.getHost() == null) {
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        ((MraidController) a).handleCommand(uri.getHost(), params);
        return true;
    }
}
