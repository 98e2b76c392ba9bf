// Stand-in for the Yandex Mobile Ads SDK's native ad assets (the SDK can't be had): the texts and rating an ad shows.
package com.yandex.mobile.ads.nativeads;

public class NativeAdAssets {
    private final String title;
    private final String body;
    private final String callToAction;
    private final Float rating;

    public NativeAdAssets(String title, String body, String callToAction, Float rating) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.rating = rating;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Float getRating() {
        return rating;
    }
}
