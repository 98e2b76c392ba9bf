// Stand-in for the Verve NextGen SDK's end-card image loader (the SDK can't be had): the NextGen ads make one per
// end-card image, the SDK's default or one with a size in pixels (0: the image's own). No image is loaded here.
package image;

public class ImageLoader {
    public final int size;

    public ImageLoader() {
        this(0);
    }

    public ImageLoader(int size) {
        this.size = size;
    }
}
