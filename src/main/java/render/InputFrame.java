package render;

import geometry.Size2;

/**
 * A camera frame's description: its rotation and size, and the input, preview, capture and output
 * sizes it is drawn at. The sizes are updated in place.
 */
public class InputFrame {
    public int rotation;
    public int frameWidth;
    public int frameHeight;
    public final Size2 inputSize = new Size2(0, 0);
    public final Size2 previewSize = new Size2(0, 0);
    public final Size2 captureSize = new Size2(0, 0);
    public final Size2 outputSize = new Size2(0, 0);

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof InputFrame)) {
            return false;
        }
        InputFrame other = (InputFrame) object;
        return rotation == other.rotation && frameWidth == other.frameWidth && frameHeight == other.frameHeight
                && inputSize.equals(other.inputSize) && previewSize.equals(other.previewSize)
                && captureSize.equals(other.captureSize) && outputSize.equals(other.outputSize);
    }

    @Override
    public int hashCode() {
        return ((rotation * 31 + frameWidth) * 31 + frameHeight) * 31 + outputSize.hashCode();
    }

    @Override
    public String toString() {
        return "rotation            : " + rotation
                + "\nframe               : " + frameWidth + "x" + frameHeight
                + "\ninputSize           : " + inputSize
                + "\npreviewSize         : " + previewSize
                + "\ncaptureSize         : " + captureSize
                + "\noutputSize          : " + outputSize;
    }
}
