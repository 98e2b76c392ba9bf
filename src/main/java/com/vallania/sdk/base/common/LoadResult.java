/*
 * Immutable pair of a possibly null banner result and a loaded flag; ad may be null even when
 * loaded is true.
 */
package com.vallania.sdk.base.common;

public final class LoadResult {

    public final BannerResult ad;

    public final boolean loaded;

    public LoadResult(BannerResult ad, boolean loaded) {
        this.ad = ad;
        this.loaded = loaded;
    }
}
