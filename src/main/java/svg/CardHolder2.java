package svg;

/**
 * Base of the container nodes (SvgGroup); each subclass still names its own tag.
 */
public abstract class CardHolder2 extends SvgNode {
}
