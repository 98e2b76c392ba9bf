// Stand-in for a library's layer request holder under a short package (camera.control.CameraTask kind 12; the
// library can't be told): the listener its requests are delivered to.
package service;

public class GameLiveHeader {
    public final LayerListener listener;

    public GameLiveHeader(LayerListener listener) {
        this.listener = listener;
    }
}
