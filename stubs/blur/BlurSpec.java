// Stand-in for a blur library's blur settings under a project name (bundled in an ad SDK, not served): the size
// measured, the down-sampling factor and the radius.
package blur;

public final class BlurSpec {
    public int width;
    public int height;
    public int radius = 25;
    public int sampling = 1;
}
