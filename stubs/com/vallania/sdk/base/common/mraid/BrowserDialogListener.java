// Stand-in for the Vallania ad SDK's in-app browser listener (an SDK class that can't be had): a link the browser
// opens, and its dismissal.
package com.vallania.sdk.base.common.mraid;

public interface BrowserDialogListener {
    void onUrlOpen(BrowserDialog dialog, String url);

    void onDismiss();
}
