// Stand-in for the Renlarix SDK's OMID view tree inspector (the SDK can't be had): the static pass
// app.dispatch6.DispatchRunnable's kind 9 runs; no ad session watches the view tree.
package com.renlarix.sdk.omid.viewtree;

public class ViewTreeInspector {
    public static void a(ViewTreeInspector inspector) {
    }
}
