// Stand-in for the RenlaRix ad SDK's native ad (an SDK that can't be had): a placement, the listener its events
// go to, its texts and views, and its binding to the views a host shows it in. No ad server is reached here, so
// a load answers no fill and no texts or views are ever filled.
package com.renlarix.sdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RenlaRixNativeAd {
    public interface Listener {
        void onAdLoaded();

        void onAdNotFilled();

        void onAdClicked();

        void onAdExpired();

        void onAdError(AdError error);
    }

    private final Context context;
    private final String placementId;
    private Listener listener;
    private final List<View> registeredViews = new ArrayList<>();

    public RenlaRixNativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdNotFilled();
        }
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public boolean hasMainVideo() {
        return false;
    }

    public View getIconView() {
        return null;
    }

    public View getMainContentView() {
        return null;
    }

    public void registerViewForInteraction(View container, List<View> clickableViews) {
        registeredViews.clear();
        registeredViews.add(container);
        registeredViews.addAll(clickableViews);
    }

    public void unregisterViews() {
        registeredViews.clear();
    }
}
