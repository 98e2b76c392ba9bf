package app.mraid;

import android.webkit.WebView;

import app.errors.MelvibexError;

import ui.action.PrivacySheetParams;

/**
 * Callbacks from an MRAID view to its host; each passes the view that raised the event.
 */
public interface MraidBridgeCallbacks {

    void onClosed(MraidView view);

    void onPageLoaded(MraidView view, String url, WebView webView, boolean useCustomClose);

    void onOrientationChange(MraidView view, MraidOrientationProperties props);

    void onNavigate(MraidView view, String url);

    void onSizeChange(MraidView view, MelvibexError error);

    void onVisibilityChange(MraidView view, boolean visible);

    void onStateChanged(MraidView view, PrivacySheetParams result);

    /**
     * Lets the view ask the host whether it is currently visible.
     */
    boolean isVisible(MraidView view);

    void onResizeRequest(MraidView view, MelvibexError error);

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

    void onShowRequest(MraidView view, MelvibexError error);

    /** The ad asks to open [url] (playVideo, open). */
    void handleOpenUrl(MraidView view, String url);

    void showPrivacySheet(MraidView view, PrivacySheetParams params);

    /** True when the host refuses a new web view for an expand with a URL; the ad then expands in place. */
    boolean onCreateRequestBlocked(MraidView view);

    void onExpanded(MraidView view);
}
