/*
 * Reacts to a link opened in the in-app browser dialog by navigating the controller to that URL
 * through the dispatcher and then closing the dialog.
 */
package com.vallania.sdk.base.common.mraid;

import com.vallania.sdk.base.common.executor.DispatcherHolder;

public final class BrowserLinkHandler implements BrowserDialogListener {
    public final MraidController controller;

    public BrowserLinkHandler(MraidController controller) {
        this.controller = controller;
    }

    @Override
    public void onUrlOpen(BrowserDialog dialog, String url) {
        // internal=true makes UrlNavigationTask skip the browser-dialog branch and hand the URL to
        // the web view client and the banner listener.
        UrlNavigationTask navigationTask = new UrlNavigationTask(controller, true, url);
        ControllerRunnable task = new ControllerRunnable(controller, navigationTask);
        DispatcherHolder.dispatcher.execute(task);
        dialog.dismiss();
    }

    @Override
    public void onDismiss() {
        // No-op
    }
}
