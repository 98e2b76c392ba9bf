// Stand-in for Chartboost's view helper under its compiled name (the ad SDK can't be had): its callback type.
package com.chartboost.sdk.impl;

public final class pl {
    public interface b_2 {
        void a();
    }
}
