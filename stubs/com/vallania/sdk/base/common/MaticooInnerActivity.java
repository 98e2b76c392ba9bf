// Stand-in for the Vallania ad SDK's in-app browser screen (an obfuscated SDK class that can't be had): the web view
// and the navigation state its back and forward buttons use.
package com.vallania.sdk.base.common;

import android.app.Activity;
import android.webkit.WebView;

public class MaticooInnerActivity extends Activity {
    public WebView webView;

    public void updateNavigationState(boolean loading) {}
}
