// Stand-in for the BidMachine SDK's native ad assets (the SDK can't be had): the texts and image addresses a network
// adapter hands over, whether they are ready to show, and whether every asset is there.
package app.nativead;

public class NativeAdAssets {
    public String title;
    public String description;
    public String callToAction;
    public float rating = -1;
    /** Addresses of the icon and the main image. */
    public String icon;
    public String image;
    /** Whether the images are already fetched. */
    public boolean ready;

    public boolean hasAllAssets() {
        return title != null && description != null && callToAction != null && icon != null && image != null;
    }
}
