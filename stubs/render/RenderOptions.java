// Stand-in for a library option set under the app's merged name (a library internal): the values it was made with.
package render;

public class RenderOptions {
    public final boolean enabled;
    public final int count;
    public final float scale;
    public final int mode;

    public RenderOptions(boolean enabled, int count, float scale, int mode) {
        this.enabled = enabled;
        this.count = count;
        this.scale = scale;
        this.mode = mode;
    }
}
