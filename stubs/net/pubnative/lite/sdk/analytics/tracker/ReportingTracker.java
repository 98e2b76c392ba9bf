// Stand-in for HyBid's reporting tracker (the SDK can't be had): what dispatch2.DispatchRunnable kind 28 hands to
// the reporting controller.
package net.pubnative.lite.sdk.analytics.tracker;

public class ReportingTracker {
}
