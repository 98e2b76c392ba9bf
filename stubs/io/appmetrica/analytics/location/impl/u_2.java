// Stand-in for AppMetrica's location lookup under its compiled name (the analytics SDK can't be had): the last known location; none is asked for, so none is found.
package io.appmetrica.analytics.location.impl;

import android.location.LocationManager;

public class u_2 {
    public static Object a(u_2 lookup, LocationManager manager) {
        return null;
    }
}
