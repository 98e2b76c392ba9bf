package geometry;

/** A text label's position in pixels, updated in place; negative values name an anchor. */
public final class Bounds {
    public int x;
    public int y;

    public Bounds(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Bounds(Bounds other) {
        this(other.x, other.y);
    }
}
