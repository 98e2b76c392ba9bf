// Stand-in for the HyBid (Verve) ad SDK's session impression store (the SDK can't be had): the wipe that
// ads3.DelegatingListener runs on a database reset. It keeps nothing here, so there is nothing to wipe.
package net.pubnative.lite.sdk.prefs;

public class SessionImpressionPrefs {
    public void nukePrefs() {
    }
}
