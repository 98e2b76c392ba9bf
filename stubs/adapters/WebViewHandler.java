// Stand-in for the WebView support library's asset-loader path handler under a short name; webview.compat.ProviderHolder
// holds one, no member is called (nothing in the build tells which of androidx.webkit's handlers it is).
package adapters;

public interface WebViewHandler {
}
