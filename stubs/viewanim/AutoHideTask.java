// Stand-in for a view animation's end state under a short package (camera.control.CameraTask kind 9; the library it
// comes from can't be told).
package viewanim;

public class AutoHideTask {
}
