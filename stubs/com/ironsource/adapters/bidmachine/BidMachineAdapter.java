// Stand-in for ironSource's BidMachine network adapter (not served on Maven Central; an ad service that can't be had):
// the kind of a load failure. No BidMachine error code is known here, so each counts as internal.
package com.ironsource.adapters.bidmachine;

import aderror.AdError;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public class BidMachineAdapter {
    public static AdapterErrorType getLoadErrorType(AdError error) {
        return AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
    }
}
