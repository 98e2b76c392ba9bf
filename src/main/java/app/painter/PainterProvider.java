/*
 * Abstract source of an ImagePainter; a subclass may return null, as EmptyPainterProvider does.
 */
package app.painter;

import app.graphics.ImagePainter;

public abstract class PainterProvider {

    public abstract ImagePainter getPainter();
}
