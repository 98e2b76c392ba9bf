// Stand-in for the Moloco SDK's periodic request manager under its compiled name (the SDK can't be
// had): b the endpoint URL, d the app and SDK details sent with it.
package com.moloco.sdk.acm;

import java.util.HashMap;
import java.util.Map;

public final class j_2 {
    public final String b;
    public final Map<String, String> d;

    public j_2(String url, Map<String, String> config) {
        this.b = url;
        this.d = new HashMap<>(config);
    }
}
