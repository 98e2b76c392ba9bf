// Stand-in for the ad SDK's registry of shown native ads under its compiled name (the SDK can't be had): c() the one
// registry, w(id, ad) keeps an ad under its id (ads.ActionTask kind 6).
package com.appodeal.ads;

import java.util.HashMap;
import java.util.Map;

public class f0_2 {
    private static final f0_2 INSTANCE = new f0_2();
    private final Map<String, Object> ads = new HashMap<>();

    public static f0_2 c() {
        return INSTANCE;
    }

    public synchronized void w(String id, Object ad) {
        ads.put(id, ad);
    }
}
