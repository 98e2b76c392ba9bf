/*
 * Callback contract for an ad's web view lifecycle, container attachment, clicks, impressions and
 * other ad events; it extends Serializable, so implementations can go through Java serialization.
 */
package ads.listener;

import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.Serializable;

import events.AdEvent;

public interface AdEventListener extends Serializable {
    void onWebViewLoaded(WebView webView);
    void onContainerAttached(ViewGroup container);
    void onWebViewDestroyed(WebView webView);
    void onAdClicked();
    void onAdShown();
    void onAdEvent(AdEvent event);
}
