// Stand-in for an R8-merged lazy initializer of the ad SDK (an obfuscated SDK class that can't be had): the
// regulator's shared dependencies (kind 7), the services' provider (25) and service registries (28, 29).
// No SDK runs here: each yields nothing.
package com.appodeal.ads;

import kotlin.jvm.functions.Function0;

public final class SegmentRefreshCallback implements Function0 {
    public final int kind;

    public SegmentRefreshCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
