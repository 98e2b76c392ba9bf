// Stand-in for the image loader's Compose painter node (a decompiled Coil compose piece under a project package; no
// Coil compose library is in the build): only the type app.painter.AbstractPainterNode implements.
package app.render;

public interface PainterNode {
}
