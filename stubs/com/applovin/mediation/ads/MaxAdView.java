// Stand-in for AppLovin MAX's banner view (the MAX SDK is not on Maven Central): an empty frame that keeps the
// local extra parameters set on it; no ad is ever loaded into it.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final Map<String, Object> localExtraParameters = new HashMap<>();

    public MaxAdView(Context context) {
        super(context);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }
}
