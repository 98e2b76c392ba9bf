// Stand-in for the image loader's Compose painter (a decompiled Coil compose piece under a project package; no
// Coil compose library is in the build): only the type app.painter.PainterProvider hands out.
package app.graphics;

public class ImagePainter {
}
