// Stand-in for the WebView support library's asset-loader path handler (androidx.webkit is not served);
// webview.compat.ProviderHolder holds one, no member is called.
package adapters;

public interface WebViewHandler {
}
