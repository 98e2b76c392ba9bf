/*
 * Interface through which the host learns of MRAID ad events. Click, close, dismiss, error,
 * expand, resize and show events each arrive with an ActionPayload, and click, error and show also
 * carry an ErrorCallback. JS calls, events and requests pass their text along with a JsCallback.
 */
package app.mraid;

import clickpoint.JsCallback;

import adload.ErrorCallback;

import ui.action.PrivacySheetParams;

public interface MraidEventListener {

    void onAdClick(ActionPayload payload, ErrorCallback callback);

    void onAdClosed(ActionPayload payload);

    void onAdDismissed(ActionPayload payload);

    void onAdError(ActionPayload payload, ErrorCallback callback);

    void onAdExpanded(ActionPayload payload);

    void onAdResized(ActionPayload payload);

    void onAdShown(ActionPayload payload, ErrorCallback callback);

    void onJsCall(ActionPayload payload, String jsFunctionAndArgs, JsCallback callback);
    void onJsEvent(ActionPayload payload, String jsEventAndArgs, JsCallback callback);
    void onJsRequest(ActionPayload payload, String jsFunctionAndArgs, JsCallback callback);

    void onRenderResult(ActionPayload payload, PrivacySheetParams result);

    void onUrlOpened(ActionPayload payload, String url);
}
