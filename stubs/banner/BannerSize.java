// Stand-in for the BidMachine SDK's banner size (the SDK can't be had): its dimensions, which
// io.bidmachine.BannerSizeResolver turns into an android Size.
package banner;

import android.util.Size;

public class BannerSize {
    public final Dimensions size;

    public BannerSize(int width, int height) {
        this.size = new Dimensions(width, height);
    }

    public static final class Dimensions {
        public final int width;
        public final int height;

        Dimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public Size toSize() {
            return new Size(width, height);
        }
    }
}
