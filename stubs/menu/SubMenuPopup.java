// Stand-in for AppCompat's cascading menu popup (CascadingMenuPopup, private to the library) under the app's merged
// name: the flag that closes a popup at once, without its exit animation (camera.control.CameraTask kind 5).
package menu;

public class SubMenuPopup {
    public boolean closeImmediately;
}
