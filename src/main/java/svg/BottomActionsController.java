package svg;

/**
 * The renderer a parsed node points back to (SvgNode.renderer); nothing reads it yet.
 */
public class BottomActionsController {
}
