/*
 * Receives lifecycle and scripting events for a MraidLifecycleOwner. Function calls, script loads
 * and evaluations come with a JsCallback. Show, open and error carry the iab package's
 * ErrorCallback, and the other events carry a URL, params or nothing.
 */
package app.mraid;

import clickpoint.JsCallback;

import iab.ErrorCallback;

import ui.action.PrivacySheetParams;

public interface MraidLifecycleListener {
    void onCallFunction(MraidLifecycleOwner owner, String function, JsCallback callback);
    void onLoadScript(MraidLifecycleOwner owner, String script, JsCallback callback);
    void onEvaluate(MraidLifecycleOwner owner, String code, JsCallback callback);
    void onReloadUrl(MraidLifecycleOwner owner, String url);
    void onResize(MraidLifecycleOwner owner, PrivacySheetParams result);
    void onShow(MraidLifecycleOwner owner, ErrorCallback callback);
    void onOpen(MraidLifecycleOwner owner, ErrorCallback callback);
    void onFocus(MraidLifecycleOwner owner);
    void onError(MraidLifecycleOwner owner, ErrorCallback callback);
    void onPause(MraidLifecycleOwner owner);
    void onDestroy(MraidLifecycleOwner owner);
}
