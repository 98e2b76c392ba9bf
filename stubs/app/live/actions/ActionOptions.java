// Stand-in for a library's layer request options under the app's merged name (camera.control.CameraTask kinds
// 11-13; the library can't be told): the options a request is made with.
package app.live.actions;

public class ActionOptions {
}
