// Stand-in for a compiled-name dialog of the Facebook SDK (its web dialog; not in the served facebook-common under
// this name): app.ui.DispatchingClickListener kind 11 cancels it from its close button.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;

public class v0_2 extends Dialog {
    public v0_2(Context context) {
        super(context);
    }
}
