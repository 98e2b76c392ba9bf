// Stand-in for PubNative HyBid's MRAIDNativeFeatureProvider (an ad SDK not served by Maven Central):
// only the media-scan-completed callback that MediaScanCompletedListener calls.
package net.pubnative.lite.sdk.mraid.nativefeature;

import android.net.Uri;

public class MRAIDNativeFeatureProvider {
    /** The SDK's callback once a stored picture has been scanned; the stand-in has nothing to tell. */
    public static void a(Uri uri, String path) {
    }
}
