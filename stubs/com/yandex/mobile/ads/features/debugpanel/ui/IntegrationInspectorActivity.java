// Stand-in for the Yandex ads SDK's integration inspector screen (the SDK is not served): [d] is its back button's
// compiled hook (app.ui.DispatchingClickListener kind 21), which closes the screen.
package com.yandex.mobile.ads.features.debugpanel.ui;

import android.app.Activity;
import android.view.View;

public class IntegrationInspectorActivity extends Activity {
    public static void d(IntegrationInspectorActivity activity, View view) {
        activity.finish();
    }
}
