// Stand-in for a library's layer request listener under a short package (camera.control.CameraTask kinds 12, 13;
// the library can't be told): where a request's item goes once it is ready.
package service;

import app.live.actions.ActionOptions;
import app.live.actions.LayerItem;

public interface LayerListener {
    void deliver(LayerItem item, RequestHandle handle, ActionOptions options);
}
