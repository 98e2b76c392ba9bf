// Stand-in for the Vungle ad SDK's presenter dialog listener under its compiled name (the SDK can't be had): a tap on
// the ad's confirmation dialog closes the dialog; no ad is presented behind it.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public class w_2 {
    public static void a(w_2 presenter, DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
