// Stand-in for the Vallania ad SDK's MRAID web view client (an SDK class that can't be had): the SDK's click router is
// not here, so a clicked URL is left to the caller (handleUrl answers true: go on and tell the banner listener).
package com.vallania.sdk.base.common.mraid;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MraidWebViewClient extends WebViewClient {
    public boolean handleUrl(WebView view, String url, Object clickTarget, Object navigationArgs) {
        return true;
    }
}
