// Stand-in for a Chartboost SDK internal under its compiled name (the SDK can't be had): what P3's app.mraid.DispatchingFunction calls; it does nothing.
package com.chartboost.sdk.impl;

public class td_2 {
    public Object b() {
        return null;
    }
}
