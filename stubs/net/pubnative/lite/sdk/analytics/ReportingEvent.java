// Stand-in for HyBid's reporting event (the SDK can't be had): what dispatch2.DispatchRunnable kind 27 hands to the
// reporting controller.
package net.pubnative.lite.sdk.analytics;

public class ReportingEvent {
}
