package com.dalnetix.lily.live.services;

import android.media.MediaScannerConnection;
import android.net.Uri;

import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final int type;

    public MediaScanCompletedListener(int type) {
        this.type = type;
    }

    /**
     * Empty, and not called from this class.
     */
    private final void a(Uri uri, String path) {
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Types 0 and 1 do nothing with the scan result; every other type forwards uri and path.
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            default:
                MRAIDNativeFeatureProvider.a(uri, path);
                return;
        }
    }
}
