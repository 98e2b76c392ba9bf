// Stand-in for the BidMachine SDK's banner request parameters (the SDK can't be had): the banner size that
// io.bidmachine.BannerSizeResolver reads; no banner request is built here.
package banner;

import params.RequestParams;

public class BannerRequestParams extends RequestParams {
    private final BannerSize bannerSize;

    public BannerRequestParams(BannerSize bannerSize) {
        this.bannerSize = bannerSize;
    }

    public BannerSize getBannerSize() {
        return bannerSize;
    }
}
