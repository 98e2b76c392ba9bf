/*
 * An empty abstract base; subclasses must supply DimensionVisitor's visit.
 */
package app.dimension;

public abstract class Dimension implements DimensionVisitor {
}
