// Stand-in for an AppMetrica billing internal under its compiled name (the SDK can't be had): the purchase report
// step that dispatch2.DispatchRunnable kind 10 hands a product to. No report is sent here, so it does nothing.
package io.appmetrica.analytics.billing.impl;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;

public class j_2 {
    public static void a(j_2 billing, ProductInfo info) {
    }
}
