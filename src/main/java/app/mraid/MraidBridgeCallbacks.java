package app.mraid;

import android.webkit.WebView;

import adload.ErrorCallback;

import ui.action.PrivacySheetParams;

/**
 * Callbacks from an MRAID view to its host; each passes the view that raised the event.
 */
public interface MraidBridgeCallbacks {

    void onClosed(MraidView view);

    void onPageLoaded(MraidView view, String url, WebView webView, boolean useCustomClose);

    void onOrientationChange(MraidView view, MraidOrientationProperties props);

    void onNavigate(MraidView view, String url);

    void onSizeChange(MraidView view, ErrorCallback callback);

    void onVisibilityChange(MraidView view, boolean visible);

    void onStateChanged(MraidView view, PrivacySheetParams result);

    /**
     * Lets the view ask the host whether it is currently visible.
     */
    boolean isVisible(MraidView view);

    void onResizeRequest(MraidView view, ErrorCallback callback);

    void onCollapsed(MraidView view);

    void onUnload(MraidView view);

    void onReady(MraidView view);

    void onScriptStart(MraidView view, String script);

    void onLog(MraidView view, String message);

    /**
     * The return value reports whether the host handled the request.
     */
    boolean onCreateRequest(MraidView view, MraidWebView mraidWebView, MraidOrientationProperties props, boolean navigate);
    void onConsoleMessage(MraidView view, String message);

    void onShowRequest(MraidView view, ErrorCallback callback);
}
