// Stand-in for the myTarget SDK's native ad (not served on Maven Central; an ad service that can't be had): its
// banner (the loaded content), its listener and its binding to the view a host shows it in. No ad is loaded here,
// so the banner stays null.
package com.my.target.nativeads;

import android.view.View;

public class NativeAd {
    public interface NativeAdListener {
    }

    public static class NativeBanner {
        private final boolean video;

        public NativeBanner(boolean video) {
            this.video = video;
        }

        public boolean hasVideo() {
            return video;
        }
    }

    private NativeAdListener listener;
    private View registeredView;
    private NativeBanner banner;

    public NativeBanner getBanner() {
        return banner;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void registerView(View view) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }
}
