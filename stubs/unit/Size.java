// Stand-in for the drawing library's size value (an SDK internal no registry serves) that
// graphics.draw.DrawDefaults shares: a width and a height.
package unit;

public final class Size {
    public final float width;
    public final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
