// Stand-in for a library's shared resource reference under a short package (camera.control.CameraTask kind 14; the
// library can't be told): how many users still hold it.
package service;

public class ServiceCallback {
    public int refCount;
}
