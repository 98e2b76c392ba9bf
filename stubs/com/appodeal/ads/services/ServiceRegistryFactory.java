// Stand-in for the ad SDK's lazy factory of its service registry (an obfuscated SDK class that can't be had).
// No SDK runs here: it yields nothing.
package com.appodeal.ads.services;

import kotlin.jvm.functions.Function0;

public final class ServiceRegistryFactory implements Function0 {
    public final int kind;

    public ServiceRegistryFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
