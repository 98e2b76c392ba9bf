// Stand-in for the broadcast SDK's image overlay (a bitmap drawn over the camera frames by its renderer). It draws
// nothing: it keeps the bitmap, its anchor (x -2 left, -1 center, -3 right; y -4 top, -1 center, -5 bottom, or a
// point of the frame in fractions) and scale.
package overlay;

import android.graphics.Bitmap;

public class AlertSprite {
    public Bitmap bitmap;
    public float anchorX = 0.5f;
    public float anchorY = 0.5f;
    public int horizontalPosition = -1;
    public int verticalPosition = -1;
    public float scale = 1f;
    public int scaleMode;
    /** Whether the renderer draws it (a sprite kept for reuse is turned off). */
    public boolean isActive = true;
    /** The size in pixels of the frames it is drawn over (the renderer sets it; 0x0 until it draws). */
    public final geometry.Size2 frameSize = new geometry.Size2(0, 0);

    public AlertSprite(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setPosition(int horizontal, int vertical) {
        horizontalPosition = horizontal;
        verticalPosition = vertical;
    }

    /** The point of the frame (fractions of its width and height) the image is centred on. */
    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    /** Replaces the image drawn. */
    public void updateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** scale: share of the frame; mode: which side it is measured on (-6, -7). */
    public void setScale(float scale, int mode) {
        this.scale = scale;
        this.scaleMode = mode;
    }
}
