/*
 * Click listener for a BrowserActivity that ignores clicks less than one second after the last
 * accepted one. Action 0 finishes the activity. Actions 1, 2 and any other value reload, go back
 * or go forward in the web view held by the activity's g holder, and do nothing when either the
 * holder or the web view is null.
 */
package app.proxy;

import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import com.moloco.sdk.internal.publisher.z_2;
import com.verve.ng.sdk.utils.browser.BrowserActivity;

import repository.KickRepository;

public final class ThrottledClickListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final int action;
    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds; dropped clicks leave it
     * unchanged.
     */
    public long lastClickTime;

    public ThrottledClickListener(BrowserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Throttle
        long now = SystemClock.elapsedRealtime();
        // For example, after an accepted click at 5000 ms, a click at 5800 is dropped and one at
        // 6000 runs. Because the field starts at 0, a first click passes unless it comes within a
        // second of boot.
        if (now - this.lastClickTime < 1000) return;
        this.lastClickTime = now;

        switch (action) {
            case 0:
                activity.finish();
                break;
            case 1:
                z_2 h = activity.g;
                if (h != null) {
                    WebView wv = (WebView) ((KickRepository) h.c).webView;
                    if (wv != null) {
                        wv.reload();
                    }
                }
                break;
            case 2:
                z_2 h2 = activity.g;
                if (h2 != null) {
                    WebView wv2 = (WebView) ((KickRepository) h2.c).webView;
                    if (wv2 != null) {
                        wv2.goBack();
                    }
                }
                break;
            default:
                z_2 h3 = activity.g;
                if (h3 != null) {
                    WebView wv3 = (WebView) ((KickRepository) h3.c).webView;
                    if (wv3 != null) {
                        wv3.goForward();
                    }
                }
                break;
        }
    }
}
