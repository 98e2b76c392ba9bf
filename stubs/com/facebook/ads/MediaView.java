// Stand-in for Meta Audience Network's media view (the ad SDK is not served): an empty frame with the view API its
// re-initialising step (ads.DispatchRunnable kind 5) swaps in. No ad media is shown.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    /** The view API the SDK's loader makes; it sets the frame up with its constructor's parameters. */
    public interface MediaViewApi {
        void initialize(ConstructorParams params, MediaView view);
    }

    public static class ConstructorParams {
        private final Context context;

        public ConstructorParams(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }

    public final ConstructorParams mConstructorParams;
    public MediaViewApi mMediaViewApi;
    public Object mAdComponentViewApi;

    public MediaView(Context context) {
        super(context);
        mConstructorParams = new ConstructorParams(context);
    }

    public void attachAdComponentViewApi(Object api) {
        mAdComponentViewApi = api;
    }
}
