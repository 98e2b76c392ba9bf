// Stand-in for a Vallania SDK executor task under its compiled name (the SDK can't be had): the result step that
// dispatch2.DispatchRunnable kind 9 hands a value to. No Vallania ad runs here, so it does nothing.
package com.vallania.sdk.base.common.executor;

public class q_2 {
    public void a(Object result) {
    }
}
