// Stand-in for CameraView's camera engine internals (private to the library): the engine with the callbacks it reports to,
// which hold the engine's logger and its CameraView.
package cameraengine

class CameraEngine(val callbacks: Callbacks) {
    class Callbacks(val logger: Any?, val view: Any?)
}
