// Stand-in for a Vallania SDK MRAID bridge under its compiled name (the SDK can't be had): the script step that
// dispatch2.DispatchRunnable's last kind hands a string to. No Vallania ad runs here, so it does nothing.
package com.vallania.sdk.base.common.mraid.v2;

public class s0_2 {
    public void c(String script) {
    }
}
