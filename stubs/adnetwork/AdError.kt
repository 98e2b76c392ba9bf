// Stand-in for the VAST SDK's error (under a short package): its text and its code (params).
package adnetwork

class AdError(val message: String?, val params: Int)
