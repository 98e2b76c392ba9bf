// Stand-in for the Moloco SDK's Unity bridge store of loaded ads (an obfuscated SDK class that can't be had): loaded
// ads by ad unit id.
package com.moloco.sdk.internal.unity_bridge.internal;

import java.util.HashMap;
import java.util.Map;

public final class LoadedAdStore {
    public final Map<String, Object> ads = new HashMap<>();
}
