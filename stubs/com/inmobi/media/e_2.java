// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static step that
// ads.ActionTask kind 24 hands on to. No InMobi ad runs here, so it does nothing (and returns null).
package com.inmobi.media;

import kotlin.jvm.functions.Function0;

public class e_2 {
    public static Object a(Function0<?> block, N0 unit, Vg state) {
        return null;
    }
}
