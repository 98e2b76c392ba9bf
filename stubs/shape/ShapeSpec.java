// Stand-in for an SDK's shape description (an SDK piece under a short package that can't be had): built with its kind.
package shape;

public class ShapeSpec {
    public final int kind;

    public ShapeSpec(int kind) {
        this.kind = kind;
    }
}
