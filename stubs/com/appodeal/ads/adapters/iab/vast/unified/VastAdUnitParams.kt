// Stand-in for the VAST adapter's ad unit parameters (no member is read by the files in the build).
package com.appodeal.ads.adapters.iab.vast.unified

class VastAdUnitParams
