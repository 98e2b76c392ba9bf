package svg;

import android.graphics.Matrix;

/**
 * A node that carries its own transform (SvgGroup, SvgConditionalElement).
 */
public interface Transformable {
    void setTransform(Matrix matrix);
}
