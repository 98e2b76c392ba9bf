/*
 * Abstract base with no members that marks subclasses as PainterNode implementations.
 */
package app.painter;

import app.render.PainterNode;

public abstract class AbstractPainterNode implements PainterNode {
}
