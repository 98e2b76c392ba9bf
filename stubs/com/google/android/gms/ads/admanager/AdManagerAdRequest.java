// Stand-in for Google Ad Manager's ad request (play-services-ads is not served by Maven Central): an AdRequest; no request is ever sent.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

public final class AdManagerAdRequest extends AdRequest {
    AdManagerAdRequest(AdRequest.Builder builder) {
        super(builder);
    }

    public static final class Builder extends AdRequest.Builder {
        /** A targeting pair; no request is ever sent, so it goes nowhere. */
        public Builder addCustomTargeting(String key, String value) {
            return this;
        }

        @Override
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
