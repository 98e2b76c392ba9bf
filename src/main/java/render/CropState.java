/*
 * Extends InputFrame with an EGL viewport size, an EGL surface rotation and a crop rectangle.
 * copyFrom takes over only the inherited frame fields from another frame and leaves these three
 * untouched. equals adds them to the inherited comparison, and toString appends them below the
 * inherited text.
 */
package render;

import geometry.CropRect;
import geometry.Size2;

public final class CropState extends InputFrame {
    public Size2 eglViewportSize;
    public int eglSurfaceRotation;
    public CropRect cropDimensions;

    public final void copyFrom(InputFrame other) {
        this.rotation = other.rotation;
        this.frameWidth = other.frameWidth;
        this.frameHeight = other.frameHeight;
        // Calls set on this frame's own size objects instead of swapping references, so those
        // objects must already exist here.
        this.inputSize.set(other.inputSize);
        this.previewSize.set(other.previewSize);
        this.captureSize.set(other.captureSize);
        this.outputSize.set(other.outputSize);
    }

    @Override
    public final boolean equals(Object object) {
        // The instanceof test also rejects null. The inherited fields must match before the crop
        // fields are compared.
        if (!(object instanceof CropState) || !super.equals(object)) {
            return false;
        }
        CropState cropState = (CropState) object;
        // eglViewportSize and cropDimensions must be non-null on this object, or the comparison
        // throws NullPointerException.
        return this.eglSurfaceRotation == cropState.eglSurfaceRotation
                && this.eglViewportSize.equals(cropState.eglViewportSize)
                && this.cropDimensions.equals(cropState.cropDimensions);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("\n---\neglViewportSize     : ");
        sb.append(this.eglViewportSize.toString());
        sb.append(" (");
        // Prints the aspect ratio in parentheses beside the size, so the proportion can be checked
        // without working it out.
        sb.append(this.eglViewportSize.aspectRatio());
        sb.append(")\neglSurfaceRotation  : ");
        sb.append(this.eglSurfaceRotation);
        sb.append("\n\ncropDimensions : \n----------------\n");
        sb.append(this.cropDimensions.toString());
        sb.append("\n----------------");
        return sb.toString();
    }
}
