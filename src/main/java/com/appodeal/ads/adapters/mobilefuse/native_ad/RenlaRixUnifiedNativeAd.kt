/*
 * Presents either a RenlaRix native ad or a myTarget NativeAd through the unified native ad API.
 * Each constructor passes the text assets to the base class and stores its ad in the untyped `ad`
 * field. Icon and media views come from the wrapped ad or from myTarget's view factory, with empty
 * placeholder views as fallbacks. Register and unregister call the base class first and then the
 * wrapped ad.
 */
package com.appodeal.ads.adapters.mobilefuse.native_ad

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.unified.UnifiedNativeAd
import com.renlarix.sdk.RenlaRixNativeAd
import com.my.target.nativeads.NativeAd
import com.my.target.nativeads.factories.NativeViewsFactory

/**
 * Wraps either a RenlaRix native ad or a myTarget native ad; each override switches on the held
 * type.
 */
class RenlaRixUnifiedNativeAd : UnifiedNativeAd {

    /**
     * The RenlaRix form passes media assets to the base class but no rating.
     */
    constructor(
        assets: MediaAssets,
        ad: RenlaRixNativeAd,
        title: String,
        description: String,
        callToAction: String
    ) : super(title, description, callToAction, assets) {
        this.ad = ad
    }

    /**
     * The myTarget form passes an optional rating by name and no media assets.
     */
    constructor(
        ad: NativeAd,
        title: String,
        description: String,
        callToAction: String,
        rating: Float?
    ) : super(title, description, callToAction, rating = rating) {
        this.ad = ad
    }

    // Either a RenlaRix native ad or a myTarget native ad
    private val ad: Any

    override fun onRegisterForInteraction(nativeAdView: NativeAdView) {
        super.onRegisterForInteraction(nativeAdView)
        when (ad) {
            is RenlaRixNativeAd ->
                ad.registerViewForInteraction(nativeAdView, nativeAdView.clickableViews)
            is NativeAd ->
                ad.registerView(nativeAdView)
        }
    }

    override fun onUnregisterForInteraction(nativeAdView: NativeAdView) {
        super.onUnregisterForInteraction(nativeAdView)
        when (ad) {
            is RenlaRixNativeAd -> ad.unregisterViews()
            is NativeAd -> ad.unregisterView()
        }
    }

    override fun containsVideo(): Boolean {
        // For myTarget, a missing banner makes `== true` yield false rather than null.
        return when (ad) {
            is RenlaRixNativeAd -> ad.hasMainVideo()
            is NativeAd -> ad.banner?.hasVideo() == true
            else -> false
        }
    }

    override fun obtainAdChoice(context: Context): View? {
        // Only the myTarget ad supplies an AdChoices view; the RenlaRix branch returns null.
        return when (ad) {
            is RenlaRixNativeAd -> null
            is NativeAd -> NativeViewsFactory.getNativeAdChoicesView(context)
            else -> null
        }
    }

    override fun obtainIconView(context: Context): View {
        // A null RenlaRix icon view falls back to an empty ImageView so the result stays non-null.
        // The else branch cannot be reached through the two constructors, but `ad` is typed Any,
        // so the when needs it.
        return when (ad) {
            is RenlaRixNativeAd -> ad.iconView ?: ImageView(context)
            is NativeAd -> NativeViewsFactory.getIconView(context)
            else -> ImageView(context)
        }
    }

    override fun obtainMediaView(context: Context): View {
        return when (ad) {
            is RenlaRixNativeAd -> ad.mainContentView ?: FrameLayout(context)
            is NativeAd -> NativeViewsFactory.getMediaAdView(context)
            else -> FrameLayout(context)
        }
    }

    override fun onDestroy() {
        // Only the myTarget ad has its listener cleared; a RenlaRix ad gets no cleanup here.
        when (ad) {
            is NativeAd -> ad.setListener(null)
        }
    }

}
