/*
 * Captures the text and URL fields of a Callback2 as a serializable set of final strings. The
 * constructor reads each of the eleven fields once and stores it in the matching field, so
 * reassigning fields on the callback afterwards does not change the snapshot.
 */
package app.ads.config;

import java.io.Serializable;

import callbacks.Callback2;

public final class AdConfigSnapshot implements Serializable {

    public final String title;
    public final String description;
    public final String imageUrl;
    public final String clickUrl;
    public final String iconUrl;
    public final String ctaText;
    public final String sponsor;
    public final String trackingUrl;
    public final String videoUrl;
    public final String landingUrl;
    public final String advertiser;

    /**
     * Each value is cast to String: a null field stays null, while any other non-String value
     * makes construction throw ClassCastException.
     */
    public AdConfigSnapshot(Callback2 callback) {
        title = (String) callback.title;
        description = (String) callback.description;
        imageUrl = (String) callback.imageUrl;
        clickUrl = (String) callback.clickUrl;
        iconUrl = (String) callback.iconUrl;
        ctaText = (String) callback.ctaText;
        sponsor = (String) callback.sponsor;
        trackingUrl = (String) callback.trackingUrl;
        videoUrl = (String) callback.videoUrl;
        landingUrl = (String) callback.landingUrl;
        advertiser = (String) callback.advertiser;
    }

}
