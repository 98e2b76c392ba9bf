package svg;

/**
 * Base of the element nodes that SvgConditionalElement builds on.
 */
public abstract class FlagStore extends SvgNode {
}
