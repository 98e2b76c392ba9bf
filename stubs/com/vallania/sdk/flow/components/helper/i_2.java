// Stand-in for the Vallania ad SDK's flow helper under its compiled name (the SDK can't be had): the two steps app.task.TaskRunner2 posts; no ad runs.
package com.vallania.sdk.flow.components.helper;

public class i_2 {
    public void a() {
    }

    public void b() {
    }
}
