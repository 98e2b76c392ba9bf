/*
 * Callbacks for the browser flow: one when it is ready, one when a URL is navigated inside a
 * BrowserDialog.
 */
package com.vallania.sdk.base.common.mraid;

public interface DelegateCallback {
    void onReady();

    void onNavigate(BrowserDialog dialog, String url);
}
