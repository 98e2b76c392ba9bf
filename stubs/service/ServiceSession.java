// Stand-in for a library's one-shot layer request under a short package (camera.control.CameraTask kind 13; the
// library can't be told): its listener and whether its item was delivered.
package service;

public class ServiceSession {
    public final LayerListener listener;
    public boolean delivered;

    public ServiceSession(LayerListener listener) {
        this.listener = listener;
    }
}
