/*
 * Click handler for a forward control in MaticooInnerActivity: when its WebView can go forward, it
 * first calls updateNavigationState(false) and then moves the WebView forward one page; otherwise
 * the click does nothing.
 */
package com.vallania.sdk.base.common;

import android.view.View;
import android.webkit.WebView;

public final class  ForwardClickListener implements View.OnClickListener{
    public final MaticooInnerActivity activity;

    public ForwardClickListener(MaticooInnerActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        MaticooInnerActivity activity = this.activity;
        WebView webView = activity.webView;
        if (webView != null && webView.canGoForward()){
            activity.updateNavigationState(false);
            activity.webView.goForward();
        }
    }
}
