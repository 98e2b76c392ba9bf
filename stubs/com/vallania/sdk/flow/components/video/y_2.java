// Stand-in for the Vallania ad SDK's video component under its compiled name (the SDK can't be had): the step app.dispatch7.ListenerAdapter runs; no video plays.
package com.vallania.sdk.flow.components.video;

public class y_2 {
    public void w() {
    }
}
