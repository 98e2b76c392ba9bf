// Stand-in for AppMetrica's billing product info (the SDK can't be had): what dispatch2.DispatchRunnable kind 10
// hands to the billing step.
package io.appmetrica.analytics.billinginterface.internal;

public class ProductInfo {
    public final String sku;

    public ProductInfo(String sku) {
        this.sku = sku;
    }
}
