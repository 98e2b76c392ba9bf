// Stand-in for a compiled-name click target of the Appodeal SDK (not served): [e] is the tap app.ui.DispatchingClickListener
// kind 9 hands on. No ad is shown here, so the tap reaches nothing.
package com.appodeal.ads;

public class q4_2 {
    public void e() {
    }
}
