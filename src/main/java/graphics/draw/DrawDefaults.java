/*
 * Abstract base carrying a shared one-by-one Size constant.
 */
package graphics.draw;

import unit.Size;

public abstract class DrawDefaults {

    public static final Size unitSize = new Size(1.0F, 1.0F);

}
