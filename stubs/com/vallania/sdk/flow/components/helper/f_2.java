// Stand-in for a Vallania ad SDK helper under its compiled name (the SDK can't be had): a tap on an ad's view, reported
// for the ad response it shows. No Vallania ad is shown here, so there is no click to report.
package com.vallania.sdk.flow.components.helper;

import android.view.View;

import com.vallania.sdk.base.network.AdResponse;

public class f_2 {
    public void a(AdResponse response, View view) {
    }
}
