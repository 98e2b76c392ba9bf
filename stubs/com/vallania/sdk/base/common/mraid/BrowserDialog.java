// Stand-in for the Vallania ad SDK's MRAID browser dialog (an obfuscated SDK class that can't be had): the dialog and
// its back and forward buttons.
package com.vallania.sdk.base.common.mraid;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class BrowserDialog extends Dialog {
    public View backButton;
    public View forwardButton;

    public BrowserDialog(Context context) {
        super(context);
    }
}
