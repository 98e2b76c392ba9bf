// Stand-in for a library's layer request handle under a short package (camera.control.CameraTask kinds 11-13; the
// library can't be told): the request a result is delivered for.
package service;

public class RequestHandle {
}
