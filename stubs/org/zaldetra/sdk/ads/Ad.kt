// Stand-ins for the Bidon (zaldetra) ad SDK's ad and auction records (the SDK can't be had): an ad as shown, with its
// network and price, and the auction that chose it.
package org.zaldetra.sdk.ads

class Ad(val adUnitId: String?, val networkName: String?, val ecpm: Double, val currencyCode: String?)

class AuctionInfo(val auctionId: String?, val price: Double)
