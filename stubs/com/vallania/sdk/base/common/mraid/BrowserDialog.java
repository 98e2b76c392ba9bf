// Stand-in for the Vallania ad SDK's MRAID browser dialog (an obfuscated SDK class that can't be had): the dialog and
// its back and forward buttons, and the in-app browser an MRAID link opens in (a web view that loads the URL;
// a link followed in it goes to the listener, as does the dialog's dismissal).
package com.vallania.sdk.base.common.mraid;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BrowserDialog extends Dialog {
    public View backButton;
    public View forwardButton;

    public WebView webView;
    public String url;
    public BrowserDialogListener listener;

    public BrowserDialog(Context context) {
        super(context);
    }

    public BrowserDialog(Activity activity, String url, BrowserDialogListener listener) {
        super(activity);
        this.url = url;
        this.listener = listener;
        webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                BrowserDialog.this.listener.onUrlOpen(BrowserDialog.this, request.getUrl().toString());
                return true;
            }
        });
        setOnDismissListener(dialog -> BrowserDialog.this.listener.onDismiss());
        setContentView(webView);
        webView.loadUrl(url);
    }
}
