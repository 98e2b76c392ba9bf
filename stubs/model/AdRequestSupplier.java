// Stand-in for the next-gen ad SDK's ad request sender (the SDK can't be had): the type app.ads.AdRequestHost
// takes; no ad request is sent here.
package model;

public interface AdRequestSupplier {
}
