// Stand-in for Mintegral's device info provider under its compiled name (the ad SDK can't be had): its step taking the collected info; nothing is sent.
package com.mbridge.msdk.config.component.info.provider;

import java.util.Map;

public class a {
    public static void a(a provider, Map<?, ?> data) {
    }
}
