/*
 * A group element that adds a settable transform to CardHolder2 and reports "group" as its tag
 * name.
 */
package svg;

import android.graphics.Matrix;

public class SvgGroup extends CardHolder2 implements Transformable {
    /**
     * Null until setTransform is called.
     */
    public Matrix transform;

    @Override // svg.SvgNode
    public String getTagName() {
        return "group";
    }

    @Override // svg.Transformable
    public final void setTransform(Matrix matrix) {
        this.transform = matrix;
    }
}
