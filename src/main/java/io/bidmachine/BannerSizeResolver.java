/*
 * Resolves the ad size for banner requests by taking it straight from the banner size in the
 * request parameters.
 */
package io.bidmachine;

import android.util.Size;

import banner.BannerRequestParams;
import builders.BaseSizeResolver;
import params.RequestParams;

public final class BannerSizeResolver extends BaseSizeResolver {

    public BannerSizeResolver(boolean forAuction) {
        super(forAuction);
    }

    @Override
    public final Size resolveSize(ContextProvider contextProvider, RequestParams request) {
        // The cast assumes banner parameters, so any other RequestParams type throws
        // ClassCastException.
        return ((BannerRequestParams) request).getBannerSize().size.toSize();
    }
}
