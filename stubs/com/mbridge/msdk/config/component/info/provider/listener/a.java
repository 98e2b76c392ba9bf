// Stand-in for Mintegral's device info provider listener under its compiled name (the ad SDK can't be had): handed the collected info.
package com.mbridge.msdk.config.component.info.provider.listener;

import java.util.Map;

public interface a {
    void a(Map<?, ?> data);
}
