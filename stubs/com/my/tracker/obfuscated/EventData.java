// Stand-in for a myTracker SDK event under an obfuscated role name (the SDK can't be had): type only.
package com.my.tracker.obfuscated;

public class EventData {
}
