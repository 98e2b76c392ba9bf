/*
 * Single shared PainterProvider whose getPainter always returns null, meaning no image painter.
 */
package app.painter;

import app.graphics.ImagePainter;

public final class EmptyPainterProvider extends PainterProvider {

    public static final EmptyPainterProvider instance;

    static {
        instance = new EmptyPainterProvider();
    }

    @Override
    public final ImagePainter getPainter() {
        return null;
    }
}
