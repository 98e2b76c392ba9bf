// Stand-in for the InMobi SDK's entry point (the SDK can't be had): the compiled step that
// dispatch4.DispatchTask hands on to. No InMobi SDK starts here, so the step does nothing.
package com.inmobi.sdk;

public class InMobiSdk {
    public static void b(SdkInitializationListener p0, String p1) {}
}
