package app.home

import com.appodeal.ads.nativead.NativeAdView

/** The platform list's native ad row (view type 3): the ad view is the row. */
class AdViewHolder2(val adView: NativeAdView) : AdViewHolder(adView)
