// Stand-in for ironSource's Vungle network adapter (not served on Maven Central; an ad service that can't be had): the
// kind of a load failure. No Vungle error code is known here, so each counts as internal.
package com.ironsource.adapters.vungle;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.vungle.ads.VungleError;

public class VungleAdapter {
    public static AdapterErrorType getLoadErrorType(VungleError error) {
        return AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
    }
}
