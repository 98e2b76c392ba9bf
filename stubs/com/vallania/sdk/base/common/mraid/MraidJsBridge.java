// Stand-in for the Vallania ad SDK's MRAID JavaScript bridge (an obfuscated SDK class that can't be had): the web view
// its calls go to.
package com.vallania.sdk.base.common.mraid;

public final class MraidJsBridge {
    public MraidWebView webView;
}
