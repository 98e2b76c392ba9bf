// Stand-in for the ad SDK's ad-size provider base (the SDK can't be had): it keeps the size it is made with,
// which app.ads's size providers override.
package app.ads;

import model.AdSize;

public abstract class AdSizeProvider {
    public final AdSize initialSize;

    protected AdSizeProvider(AdSize initialSize) {
        this.initialSize = initialSize;
    }

    public abstract AdSize getAdSize();
}
