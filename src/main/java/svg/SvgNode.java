/*
 * Abstract root for SVG nodes that holds document and renderer references and requires each
 * subclass to supply its tag name.
 */
package svg;

public abstract class SvgNode {
    public com.moloco.sdk.internal.publisher.z_2 document;
    public BottomActionsController renderer;

    public abstract String getTagName();
}
