// Stand-in for an R8-merged lazy initializer of the ad SDKs (an obfuscated SDK class that can't be had): the Moloco
// holders' kinds 20, 21 and 24 (HTTP defaults, HTTP client, ORTB defaults). No SDK runs here: each yields nothing.
package com.appodeal.ads.services;

import kotlin.jvm.functions.Function0;

public final class j_2 implements Function0 {
    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
