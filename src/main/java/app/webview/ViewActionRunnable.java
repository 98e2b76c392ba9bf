/*
 * Packages an owner and a WebView into a Runnable, keeping both references as given for every run.
 */
package app.webview;

import android.webkit.WebView;

import com.vungle.ads.internal.ui.z_2;

public final class ViewActionRunnable implements Runnable {
    public final int mode;
    public final z_2 owner;
    public final WebView webView;

    public ViewActionRunnable(z_2 owner, WebView webView, int value) {
        this.mode = value;
        this.owner = owner;
        this.webView = webView;
    }

    // The mode picks which of the owner's static WebView handlers runs.
    @Override
    public final void run() {
        // Mode 0 calls z_2.b and mode 1 calls z_2.c. Every other value, not only 2, calls z_2.a,
        // each with the owner as the first argument.
        switch (this.mode) {
            default:
                z_2.a(this.owner, this.webView);
                return;
            case 1:
                z_2.c(this.owner, this.webView);
                return;
            case 0:
                z_2.b(this.owner, this.webView);
                return;
        }
    }
}
