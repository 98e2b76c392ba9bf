// Stand-in for the AppLovin MAX adapter's ad listener that a cache entry keeps (no member is called).
package com.appodeal.ads.adapters.applovin_max

interface AppLovinAdListener
