// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the set test that
// app.effects.SetContainsPredicate's second role hands on to, whether the set holds the SDK object.
package com.inmobi.media;

import java.util.Set;

public final class Sh {
    public static boolean a(Set set, u4_2 item) {
        return set.contains(item);
    }
}
