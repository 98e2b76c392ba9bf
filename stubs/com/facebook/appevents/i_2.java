package com.facebook.appevents;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a shortened (obfuscated) class name of the Facebook SDK: [d0] is the step the page
 * picker's access prompt takes before asking Facebook Login for the page permissions (its second
 * argument a login option, null there). The SDK's internals are not in this build, so it does nothing.
 * [R] is the enum-entries builder that enums.serial.SerializedEnumEntries rebuilds its entries with: a read-only
 * list of the constants.
 */
public final class i_2 {
    private i_2() {
    }

    public static void d0(Context context, Object option) {
    }

    public static List R(Enum[] entries) {
        return Collections.unmodifiableList(Arrays.asList(entries.clone()));
    }
}
