// Stand-in for the AppsFlyer purchase connector's event data sources (the connector is not on Maven Central).
package com.appsflyer.api;

import java.util.List;
import java.util.Map;

public interface PurchaseClient {
    interface InAppPurchaseEventDataSource {
        Map<String, Object> onNewPurchases(List<?> purchaseEvents);
    }

    interface SubscriptionPurchaseEventDataSource {
        Map<String, Object> onNewPurchases(List<?> purchaseEvents);
    }
}
