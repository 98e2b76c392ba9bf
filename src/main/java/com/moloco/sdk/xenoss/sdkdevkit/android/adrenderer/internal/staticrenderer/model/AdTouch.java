/*
 * Immutable record of one touch, holding the touched point plus the position and size of the view.
 * It is compared, hashed and printed field by field.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.model;

public final class AdTouch {
    public final int touchX;
    public final int touchY;
    public final int viewPositionX;
    public final int viewPositionY;
    public final int viewSizeHeight;
    public final int viewSizeWidth;

    /**
     * The arguments come in an order unlike the field declarations: view position first, then
     * height before width, then the touch point last. All six are int, so swapping height and
     * width still compiles.
     */
    public AdTouch(int viewPositionX, int viewPositionY, int viewSizeHeight, int viewSizeWidth, int touchX, int touchY) {
        this.viewPositionX = viewPositionX;
        this.viewPositionY = viewPositionY;
        this.viewSizeHeight = viewSizeHeight;
        this.viewSizeWidth = viewSizeWidth;
        this.touchX = touchX;
        this.touchY = touchY;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdTouch)) {
            return false;
        }
        AdTouch adTouch = (AdTouch) other;
        return this.viewPositionX == adTouch.viewPositionX && this.viewPositionY == adTouch.viewPositionY && this.viewSizeHeight == adTouch.viewSizeHeight && this.viewSizeWidth == adTouch.viewSizeWidth && this.touchX == adTouch.touchX && this.touchY == adTouch.touchY;
    }

    public final int hashCode() {
        // Starts from viewPositionX's hash times 31, then passes each next field, the running
        // value and 31 to the helper c, in the order viewPositionY, viewSizeHeight, viewSizeWidth,
        // touchX. The hash of touchY is added last. Any field added to equals must also be folded
        // in here so that equal touches keep equal hashes.
        return Integer.hashCode(this.touchY) + kotlin.collections.unsigned.a.c(this.touchX, kotlin.collections.unsigned.a.c(this.viewSizeWidth, kotlin.collections.unsigned.a.c(this.viewSizeHeight, kotlin.collections.unsigned.a.c(this.viewPositionY, Integer.hashCode(this.viewPositionX) * 31, 31), 31), 31), 31);
    }

    public final String toString() {
        return "AdTouch(viewPositionX=" + this.viewPositionX + ", viewPositionY=" + this.viewPositionY + ", viewSizeHeight=" + this.viewSizeHeight + ", viewSizeWidth=" + this.viewSizeWidth + ", touchX=" + this.touchX + ", touchY=" + this.touchY + ')';
    }
}
