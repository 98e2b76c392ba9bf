// Stand-in for the VAST ad SDK's banner view (an SDK piece that can't be had): render() draws the loaded creative;
// no VAST creative loads here, so it has nothing to draw.
package app.vast;

public class VastBannerView {
    public boolean rendered;

    public void render() {
        rendered = true;
    }
}
