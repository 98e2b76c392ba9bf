// Stand-in for Meta Audience Network's dynamic loader (the ad SDK is not served): the loader that makes a media
// view's API. With no SDK code to load, the API it makes sets nothing up.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.MediaView;

public final class DynamicLoaderFactory {
    public interface DynamicLoader {
        MediaView.MediaViewApi createMediaViewApi();
    }

    private DynamicLoaderFactory() {
    }

    public static DynamicLoader makeLoader(Context context) {
        return () -> (params, view) -> {
        };
    }
}
