// Stand-in for the Unity Ads SDK's store bridge (the SDK can't be had): the compiled step that
// dispatch4.DispatchTask hands on to. No Unity ad runs here, so the step does nothing.
package com.unity3d.services.store.core.api;

public class Store {
    public static void a(int p0, String p1) {}
}
