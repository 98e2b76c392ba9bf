/*
 * Groups an icon drawable, an enabled flag, a color resource id and a label in final fields that
 * are set once by the constructor.
 */
package app.overlay2;

import android.graphics.drawable.Drawable;

public final class IconInfo {
    public final Drawable icon;
    public final boolean enabled;
    public final int colorRes;
    public final String label;

    public IconInfo(Drawable icon, boolean enabled, int colorRes, String label) {
        this.icon = icon;
        this.enabled = enabled;
        this.colorRes = colorRes;
        this.label = label;
    }
}
