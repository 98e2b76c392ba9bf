// Stand-in for Chartboost's task helper under its compiled name (the ad SDK can't be had): its success step; no Chartboost request runs, so it does nothing.
package com.chartboost.sdk.impl;

import app.streaming.SuccessHandler;

public final class y2_2 {
    public static void a(SuccessHandler handler, Object result) {
    }
}
