// Stand-in for the ad SDK's restricted data given to a network under its compiled name (the SDK can't be had), made
// for the network it is given to; com.appodeal.ads.AdObject builds it as BitmapLayer, the same class.
package com.appodeal.ads

class j2(val networkName: String) : RestrictedData

typealias BitmapLayer = j2
