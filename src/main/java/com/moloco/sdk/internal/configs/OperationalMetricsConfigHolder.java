/*
 * Holds one fixed Analytics config that pairs the operational metrics endpoint with the value 600.
 */
package com.moloco.sdk.internal.configs;

public abstract class OperationalMetricsConfigHolder {
    public static final Analytics metricsConfig = new Analytics("https://sdkopmetrics-us.dsp-api.moloco.com/v1/sdk/send/metrics/operational", 600);
}
