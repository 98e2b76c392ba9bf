package app.nativead;

import io.bidmachine.AdFormat;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.MediaAssetType;

import java.util.Arrays;

public final class NativeAdRequestBuilder extends AdRequest.AdRequestBuilderImpl {

    public NativeAdRequestBuilder(AdPlacementConfig initialAdPlacementConfig) {
        super(initialAdPlacementConfig);
    }

    @Override
    public AdRequestParameters createAdRequestParameters() {
        return new NativeAdRequestParameters(adPlacementConfig);
    }

    @Override
    public AdRequest build(AdRequestParameters adRequestParameters) {
        return new NativeAdRequest((NativeAdRequestParameters) adRequestParameters);
    }

    /**
     * Sets the native ad format to the given media asset types; does nothing when none are given.
     *
     * @param mediaAssetTypes required media asset types
     */
    public void addMediaAssetTypes(MediaAssetType... mediaAssetTypes) {
        // With no types given, the existing format is kept rather than replaced by an empty list.
        if (mediaAssetTypes.length == 0) {
            return;
        }
        // The placement config is rebuilt, not changed in place, with a native format limited to
        // these media types.
        adPlacementConfig = adPlacementConfig.newBuilder(AdFormat.createNative(Arrays.asList(mediaAssetTypes))).build();
    }

}
