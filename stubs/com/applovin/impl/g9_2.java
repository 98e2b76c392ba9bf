// Stand-in for an AppLovin SDK runnable under its compiled name (hands an advertising id to its holder) (the SDK can't be had): what P3's dispatch.DispatchRunnable calls; it does nothing.
package com.applovin.impl;

public class g9_2 implements Runnable {
    public g9_2(Object holder, String advertisingId, boolean limitAdTracking, int kind) {
    }

    @Override
    public void run() {
    }
}
