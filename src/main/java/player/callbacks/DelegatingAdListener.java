/*
 * Forwards each AdViewListener callback, and the string passed to processString, to the wrapped
 * listener without changing anything. This lets the object be used wherever an AdViewListener is
 * expected.
 */
package player.callbacks;

import android.view.View;
import android.webkit.WebView;

import com.explorestack.iab.vast.activity.e_2;

import errors.AdError2;
import listener.AdViewListener;

public final class DelegatingAdListener implements AdViewListener {
    public final AdViewListener delegate;

    public DelegatingAdListener(e_2 adView, AdViewListener adViewListener) {
        this.delegate = adViewListener;
    }

    /**
     * The view is cast to WebView before it is forwarded, so passing any other kind of View throws
     * ClassCastException.
     */
    public final void onViewReady(View view) {
        this.delegate.onViewReady((WebView) view);
    }

    public final void onError(AdError2 adError2) {
        this.delegate.onError(adError2);
    }

    public final void onComplete() {
        this.delegate.onComplete();
    }

    public final void onWebViewCreated(WebView webView) {
        this.delegate.onWebViewCreated(webView);
    }

    public final void onAdClicked() {
        this.delegate.onAdClicked();
    }

    public final void onAdShown() {
        this.delegate.onAdShown();
    }

    /**
     * Returns whatever the delegate returns for the string.
     */
    public final String processString(String str) {
        return this.delegate.processString(str);
    }
}
