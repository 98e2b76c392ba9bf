// Stand-in for the ad SDK's revenue of an impression or purchase as the app reports it (no member is read here).
package com.appodeal.ads.revenue

class RevenueInfo
