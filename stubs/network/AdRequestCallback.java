// Stand-in for the next-gen ad SDK's request error callback (the SDK can't be had): the type app.ads.AdRequestHost
// takes; no ad request is sent here, so nothing calls it.
package network;

public interface AdRequestCallback {
}
