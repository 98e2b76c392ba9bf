// Stand-in for Huawei IAP's owned-purchases result (Huawei Mobile Services can't be had): type only.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesResult {
}
