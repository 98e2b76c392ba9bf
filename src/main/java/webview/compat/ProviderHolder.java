/*
 * Mutable holder for one WebViewHandler, which is null until a caller sets it.
 */
package webview.compat;

import adapters.WebViewHandler;

public final class ProviderHolder {
    public WebViewHandler webViewHandler;
}
