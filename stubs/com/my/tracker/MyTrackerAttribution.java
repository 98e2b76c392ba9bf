// Stand-in for the myTracker SDK's attribution result (the SDK can't be had): type only.
package com.my.tracker;

public final class MyTrackerAttribution {
}
