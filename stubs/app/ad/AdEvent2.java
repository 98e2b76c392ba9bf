// Stand-in for the ad SDK's native ad event (the SDK can't be had): the timeout event that nativead.PlayerTimerTask
// reports to a native ad's event source.
package app.ad;

public enum AdEvent2 {
    TIMEOUT
}
