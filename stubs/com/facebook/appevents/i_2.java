package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for a shortened (obfuscated) class name of the Facebook SDK: [d0] is the step the page
 * picker's access prompt takes before asking Facebook Login for the page permissions (its second
 * argument a login option, null there). The SDK's internals are not in this build, so it does nothing.
 */
public final class i_2 {
    private i_2() {
    }

    public static void d0(Context context, Object option) {
    }
}
