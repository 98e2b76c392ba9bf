// Stand-in for a library's closable shared resource under a short package (camera.control.CameraTask kind 14; the
// library can't be told): closing it hands the value it holds back to it.
package service;

public interface ServiceTask {
    void close(Object value);
}
