// Stand-in for the HyBid (Verve) ad SDK's database reset listener (the SDK can't be had), which ads3.DelegatingListener
// implements; no HyBid database runs here, so it is never told of a reset.
package net.pubnative.lite.sdk.db;

public interface OnDatabaseResetListener {
    void onDatabaseReset();
}
