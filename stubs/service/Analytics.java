// Stand-in for a library's layer request processor under a short package (camera.control.CameraTask kind 11; the
// library can't be told; another role than app.camera.Analytics): it hands the request's item to its listener.
package service;

import app.live.actions.ActionOptions;
import app.live.actions.LayerItem;

public class Analytics {
    public final LayerListener listener;

    public Analytics(LayerListener listener) {
        this.listener = listener;
    }

    public void process(LayerItem item, RequestHandle handle, ActionOptions options) {
        listener.deliver(item, handle, options);
    }
}
