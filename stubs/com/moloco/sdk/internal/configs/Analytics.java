// Stand-in for the Moloco SDK's operational-metrics config (an obfuscated SDK class that can't be had): the endpoint
// and the interval it is built with.
package com.moloco.sdk.internal.configs;

public final class Analytics {
    public final String url;
    public final int interval;

    public Analytics(String url, int interval) {
        this.url = url;
        this.interval = interval;
    }
}
