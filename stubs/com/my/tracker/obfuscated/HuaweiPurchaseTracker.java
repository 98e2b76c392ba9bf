// Stand-in for the myTracker SDK's Huawei purchase tracker under an obfuscated role name (the SDK can't be had): the steps DispatchRunnable runs; no purchase is tracked.
package com.my.tracker.obfuscated;

import android.content.Intent;

import com.huawei.hms.iap.entity.OwnedPurchasesResult;

public class HuaweiPurchaseTracker {
    public static void handleIntent(HuaweiPurchaseTracker tracker, Intent intent) {
    }

    public static class PurchaseQuery {
        public static void onMessage(PurchaseQuery query, String message) {
        }

        public static void onOwnedPurchases(PurchaseQuery query, OwnedPurchasesResult result) {
        }
    }
}
