package app.dimension;

import app.core.BitmapLoadState;

/**
 * A single visit method lets callers switch on a load state without type checks.
 */
public interface DimensionVisitor {
   Object visit(BitmapLoadState state);
}
