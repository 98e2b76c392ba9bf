package app.dimension;

import kotlin.coroutines.Continuation;

/**
 * Answers the size a load asks for; visit is the compiled form of a suspend call, so its argument
 * is the caller's continuation.
 */
public interface DimensionVisitor {
   Object visit(Continuation state);
}
