// Stand-in for the ad SDK's advertising id module (its Kotlin object, read from Java under its compiled member
// names): the profiles it tries in order and the default one, with the state flow the profile loader publishes to.
// No advertising id API (Play services, Huawei, Amazon) runs here, so there is no profile to try and the loader
// always ends on the default profile, which carries no id.
package com.appodeal.advertising;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class AdvertisingInfo {
    public static final AdvertisingInfo INSTANCE = new AdvertisingInfo();
    public static final MutableStateFlow<Object> stateFlow = StateFlowKt.MutableStateFlow(null);
    public static final List<AdvertisingProfile> profiles = Collections.emptyList();

    private static final AdvertisingProfile defaultProfile = new AdvertisingProfile() {
        @Override
        public boolean isEnabled$advertising_release(Context context) {
            return true;
        }

        @Override
        public void extractParams$advertising_release(Context context) {
        }
    };

    private AdvertisingInfo() {
    }

    public static AdvertisingProfile _access$getDefaultProfile(AdvertisingInfo info, Context context) {
        return defaultProfile;
    }

    public abstract static class AdvertisingProfile {
        public abstract boolean isEnabled$advertising_release(Context context);

        public abstract void extractParams$advertising_release(Context context);
    }
}
