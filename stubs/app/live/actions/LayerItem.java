// Stand-in for a library's layer request under the app's merged name (R8 merged a library's request pipeline into
// camera.control.CameraTask kinds 11-13; the library can't be told): the item a request is for.
package app.live.actions;

public class LayerItem {
}
