/*
 * Click handler for a back control in MaticooInnerActivity: when its WebView has history to go
 * back to, it first calls updateNavigationState(false) and then moves the WebView back one page;
 * otherwise the click does nothing.
 */
package com.vallania.sdk.base.common;

import android.view.View;
import android.webkit.WebView;

public final class  BackClickListener implements View.OnClickListener{
    public final MaticooInnerActivity activity;

    public BackClickListener(MaticooInnerActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        MaticooInnerActivity activity = this.activity;
        WebView webView = activity.webView;
        if (webView != null && webView.canGoBack()){
            activity.updateNavigationState(false);
            activity.webView.goBack();
        }
    }
}
