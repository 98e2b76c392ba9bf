// Stand-in for an ad SDK's ad response error listener under a short name (the SDK can't be had).
package adresponse

interface AdResponseErrorListener
