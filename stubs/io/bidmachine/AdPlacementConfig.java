// Stand-in for the BidMachine SDK's ad placement config (the SDK can't be had): the value that
// ads.placement.PlacementRequestParameters is made with; app.nativead.NativeAdRequestBuilder makes a copy
// with another ad format through newBuilder.
package io.bidmachine;

public class AdPlacementConfig {
    public final AdFormat adFormat;

    private AdPlacementConfig(AdFormat adFormat) {
        this.adFormat = adFormat;
    }

    public Builder newBuilder(AdFormat adFormat) {
        return new Builder(adFormat);
    }

    public static final class Builder {
        private final AdFormat adFormat;

        Builder(AdFormat adFormat) {
            this.adFormat = adFormat;
        }

        public AdPlacementConfig build() {
            return new AdPlacementConfig(adFormat);
        }
    }
}
