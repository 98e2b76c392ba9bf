// Stand-in for AppCompat's cascading menu entry (CascadingMenuPopup.CascadingMenuInfo, private to the library) under
// the app's merged name: the menu a shown popup holds (camera.control.CameraTask kind 5).
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuPopupEntry {
    public final MenuBuilder menu;

    public MenuPopupEntry(MenuBuilder menu) {
        this.menu = menu;
    }
}
