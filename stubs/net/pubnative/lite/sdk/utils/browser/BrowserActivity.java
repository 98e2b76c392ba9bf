// Stand-in for PubNative HyBid's BrowserActivity (the ad SDK can't be had): its in-app browser's close listener and close step; no ad page opens.
package net.pubnative.lite.sdk.utils.browser;

public class BrowserActivity {
    public interface WebViewCloseListener {
        void onWebViewCloseRequested();
    }

    public static void b(BrowserActivity activity) {
    }

    // The browser's long press (app.proxy.LongClickHandler kind 2): no ad page opens, so it is not consumed.
    public static boolean a(BrowserActivity activity, android.view.View view) {
        return false;
    }
}
