// Stand-in for the ad SDK's parameters of an ad request that a waterfall filter step is given (no member is read).
package com.appodeal.ads

class AdRequestParams2
