// Stand-in for an obfuscated class of the Chartboost ad SDK (not served on Maven Central, an ad service that can't
// be had): the ad view whose touches services.Callback2's kind 6 hands to v2. No Chartboost ad view is shown here.
package com.chartboost.sdk.impl;

public final class hh {
}
