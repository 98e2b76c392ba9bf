// Stand-in for the Explorestack IAB SDK's ad-view listener (the SDK can't be had): the events its MRAID/VAST view
// reports, which player/callbacks/DelegatingAdListener hands on.
package listener;

import android.view.View;
import android.webkit.WebView;

import errors.AdError2;

public interface AdViewListener {
    void onViewReady(View view);

    void onError(AdError2 error);

    void onComplete();

    void onWebViewCreated(WebView webView);

    void onAdClicked();

    void onAdShown();

    String processString(String str);
}
