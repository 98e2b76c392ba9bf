// Stand-in for the ad SDK's in-app purchase description that its purchase validators are handed (no member is read here).
package com.appodeal.ads.inapp

class InAppPurchase
