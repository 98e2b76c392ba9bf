// Stand-in for the BidMachine SDK's ad format (the SDK can't be had): the native format that
// app.nativead.NativeAdRequestBuilder makes from the media asset types it asks for, which it keeps.
package io.bidmachine;

import java.util.List;

public final class AdFormat {
    public final List<MediaAssetType> mediaAssetTypes;

    private AdFormat(List<MediaAssetType> mediaAssetTypes) {
        this.mediaAssetTypes = mediaAssetTypes;
    }

    public static AdFormat createNative(List<MediaAssetType> mediaAssetTypes) {
        return new AdFormat(mediaAssetTypes);
    }
}
