/*
 * Adapts one of three native ad sources (an AppLovin MAX ad, a NativeAd2 or a Bigo NativeAd) to
 * Appodeal's UnifiedNativeAd, with adapterType fixed by the chosen constructor deciding every
 * branch. Four untyped fields are reused, each holding a different object per adapter type, so
 * every read casts according to adapterType. The obtain methods create the icon, media and ad
 * choice views and store them in those fields. onRegisterForInteraction then binds them to the ad,
 * and onUnregisterForInteraction and onDestroy clear the references and release the ad objects.
 */
package com.appodeal.ads.adapters.applovin_max.native_ad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.appodeal.ads.ShowError
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.unified.UnifiedAdCallback
import com.appodeal.ads.unified.UnifiedNativeAd
import com.appodeal.ads.unified.UnifiedNativeCallback
import logging.Logger
import nativead.ChatMessage
import nativead.FocusListener
import nativead.NativeLabelLayout
import nativesdk.AdObject
import app.nativead.NativeAd2
import app.nativead.NativeAdContent
import nativesdk.NativeAdObject
import sg.bigo.ads.api.AdError
import sg.bigo.ads.api.AdInteractionListener
import sg.bigo.ads.api.AdOptionsView
import sg.bigo.ads.api.MediaView
import sg.bigo.ads.api.NativeAd
import views.Analytics
import java.lang.ref.WeakReference
import java.util.HashSet

/**
 * Implements AdInteractionListener for the Bigo path, where registration installs this object as
 * the ad's listener and unregistration removes it.
 */
open class AppLovinMaxNativeAd : UnifiedNativeAd, AdInteractionListener {

    /**
     * Set by obtainIconView for every adapter type, and cleared once the view has been handed to
     * the binder, the ChatMessage or the Bigo ad, or on unregister and destroy.
     */
    @JvmField
    var iconView: ImageView? = null

    // 0 wraps an AppLovin MAX ad, 1 a NativeAd2, 2 a Bigo NativeAd
    @JvmField
    val adapterType: Int

    // 0: the MaxAd; 1 and 2: the media view
    @JvmField
    var mediaViewOrMaxAd: Any? = null

    // 0: the MaxNativeAdLoader; 1 and 2: the ad choice view
    @JvmField
    var adChoiceViewOrLoader: Any? = null

    // 0: the ad choice container; 1: the NativeAd2; 2: the callback
    @JvmField
    var adChoiceContainerOrSource: Any? = null

    // 0: the media container; 1: the ChatMessage ad view; 2: the Bigo NativeAd
    @JvmField
    var mediaContainerOrNativeAd: Any? = null

    /**
     * Null title and call to action become empty strings, while the body is passed through as is.
     * The star rating is converted only when present: 4.5 becomes 4.5f, and null stays null.
     */
    constructor(
        maxNativeAd: MaxNativeAd,
        maxAd: MaxAd,
        nativeAdLoader: MaxNativeAdLoader
    ) : super(
        maxNativeAd.title.orEmpty(),
        maxNativeAd.body,
        maxNativeAd.callToAction.orEmpty(),
        rating = maxNativeAd.starRating?.toFloat()
    ) {
        // Only the ad and loader are known here; the media and ad choice containers are filled in
        // later by obtainMediaView and obtainAdChoice.
        adapterType = 0
        mediaViewOrMaxAd = maxAd
        adChoiceViewOrLoader = nativeAdLoader
    }

    constructor(
        nativeAd: NativeAd2,
        title: String,
        body: String,
        callToAction: String,
        rating: Float
    ) : super(title, body, callToAction, rating = rating) {
        // For this type adChoiceContainerOrSource holds the source ad, so obtainAdChoice stores
        // its view in adChoiceViewOrLoader instead.
        adapterType = 1
        adChoiceContainerOrSource = nativeAd
    }

    /**
     * No rating is passed here, so the base class default applies.
     */
    constructor(
        nativeAd: NativeAd,
        callback: UnifiedNativeCallback,
        title: String,
        body: String,
        callToAction: String
    ) : super(title, body, callToAction) {
        // Here adChoiceContainerOrSource holds the callback, which onAdClicked and onAdError cast
        // back.
        adapterType = 2
        mediaContainerOrNativeAd = nativeAd
        adChoiceContainerOrSource = callback
    }

    /**
     * Only type 0 calls this, from onRegisterForInteraction. It copies the id of each Appodeal
     * view into the matching MAX binder slot and skips any slot whose view is null. The ids of the
     * icon, media and ad choice views come from View.generateViewId in the obtain methods, so
     * those must run first.
     */
    fun buildViewBinder(
        innerContainer: FrameLayout,
        appodealNativeAdView: NativeAdView
    ): MaxNativeAdViewBinder.Builder {
        return MaxNativeAdViewBinder.Builder(innerContainer).apply {
            appodealNativeAdView.titleView?.id?.also { setTitleTextViewId(it) }
            appodealNativeAdView.descriptionView?.id?.also { setBodyTextViewId(it) }
            appodealNativeAdView.callToActionView?.id?.also { setCallToActionButtonId(it) }
            // The star rating slot takes the id of the rating view's parent group, not of the
            // rating view itself; a parent that is not a ViewGroup leaves the slot unset.
            appodealNativeAdView.ratingView?.parent?.let { parent ->
                (parent as? ViewGroup)?.also { setStarRatingContentViewGroupId(it.id) }
            }
            iconView?.also { setIconImageViewId(it.id) }
            // The binder keeps only the id, so the reference is dropped; a second call would
            // therefore bind no icon, media or options view.
            iconView = null
            (mediaContainerOrNativeAd as FrameLayout?)?.also { setMediaContentViewGroupId(it.id) }
            mediaContainerOrNativeAd = null
            (adChoiceContainerOrSource as FrameLayout?)?.also { setOptionsContentViewGroupId(it.id) }
            adChoiceContainerOrSource = null
        }
    }

    /**
     * Type 0 always reports no video, type 1 asks the NativeAd2, and type 2 compares the Bigo
     * creative type with VIDEO.
     */
    final override fun containsVideo(): Boolean {
        return when (adapterType) {
            0 -> false
            1 -> (adChoiceContainerOrSource as NativeAd2).hasVideo()
            else -> (mediaContainerOrNativeAd as NativeAd).creativeType == NativeAd.CreativeType.VIDEO
        }
    }

    /**
     * Each type stores the view in a different field, since adChoiceContainerOrSource already
     * holds the NativeAd2 for type 1 and the callback for type 2.
     */
    final override fun obtainAdChoice(context: Context): View {
        return when (adapterType) {
            0 -> FrameLayout(context)
                .also {
                    adChoiceContainerOrSource = it
                    // A generated id is needed because the MAX binder refers to the container by
                    // id.
                    it.id = View.generateViewId()
                }
            1 -> FrameLayout(context)
                .also { adChoiceViewOrLoader = it }
            else -> AdOptionsView(context)
                .also { adChoiceViewOrLoader = it }
        }
    }

    /**
     * Only type 0 assigns an id, because buildViewBinder passes ids. Types 1 and 2 hand the
     * ImageView object itself to the ChatMessage or the Bigo ad.
     */
    final override fun obtainIconView(context: Context): View {
        return when (adapterType) {
            0 -> ImageView(context)
                .also {
                    iconView = it
                    it.id = View.generateViewId()
                }
            1 -> ImageView(context)
                .also { iconView = it }
            else -> ImageView(context)
                .also { iconView = it }
        }
    }

    /**
     * Type 0 keeps its container in mediaContainerOrNativeAd; types 1 and 2 use mediaViewOrMaxAd,
     * since that other field holds the ChatMessage or the Bigo ad for them.
     */
    final override fun obtainMediaView(context: Context): View {
        return when (adapterType) {
            0 -> FrameLayout(context)
                .also {
                    mediaContainerOrNativeAd = it
                    it.id = View.generateViewId()
                }
            1 -> FocusListener(context)
                .also { mediaViewOrMaxAd = it }
            else -> MediaView(context)
                .also { mediaViewOrMaxAd = it }
        }
    }

    /**
     * The listener is only installed in the type 2 branch of onRegisterForInteraction, where
     * adChoiceContainerOrSource holds the UnifiedNativeCallback.
     */
    override fun onAdClicked() {
        (adChoiceContainerOrSource as UnifiedNativeCallback).onAdClicked()
    }

    override fun onAdClosed() {
    }

    /**
     * The Bigo error message and code are first logged and then reported as a show failure,
     * carrying the same values.
     */
    override fun onAdError(adError: AdError) {
        val callback: UnifiedAdCallback = adChoiceContainerOrSource as UnifiedNativeCallback
        callback.printError(adError.message, adError.code)
        callback.onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(adError.message, adError.code))
    }

    override fun onAdImpression() {
    }

    override fun onAdOpened() {
    }

    /**
     * Type 0 releases the MaxAd through the loader, then destroys the loader itself. Type 1
     * destroys the registered ad object, if any, then the NativeAd2. Type 2 destroys the Bigo ad
     * but keeps the callback reference.
     */
    final override fun onDestroy() {
        when (adapterType) {
            0 -> {
                iconView = null
                mediaContainerOrNativeAd = null
                adChoiceContainerOrSource = null
                val maxNativeAdLoader = adChoiceViewOrLoader as MaxNativeAdLoader
                maxNativeAdLoader.destroy(mediaViewOrMaxAd as MaxAd?)
                maxNativeAdLoader.destroy()
            }
            1 -> {
                iconView = null
                mediaViewOrMaxAd = null
                adChoiceViewOrLoader = null
                (mediaContainerOrNativeAd as ChatMessage?)?.adObject?.destroy()
                mediaContainerOrNativeAd = null
                (adChoiceContainerOrSource as NativeAd2).destroy()
            }
            else -> {
                iconView = null
                mediaViewOrMaxAd = null
                adChoiceViewOrLoader = null
                (mediaContainerOrNativeAd as NativeAd).destroy()
            }
        }
    }

    /**
     * Type 0 does not call the base implementation; it renders through the MAX view built from
     * buildViewBinder. Types 1 and 2 call the base first and then register with their own SDK.
     */
    override fun onRegisterForInteraction(view: NativeAdView) {
        when (adapterType) {
            0 -> {
                val nativeViewBinder = buildViewBinder(view.innerContainer, view)
                // The MaxNativeAdView is placed into the Appodeal container before the loader
                // renders the MaxAd into it.
                val maxNativeAdView = MaxNativeAdView(nativeViewBinder.build(), view.context)
                view.configureContainer(maxNativeAdView)
                (adChoiceViewOrLoader as MaxNativeAdLoader).render(maxNativeAdView, mediaViewOrMaxAd as MaxAd?)
            }
            1 -> {
                super.onRegisterForInteraction(view)

                // A new ChatMessage is built on every registration and kept in
                // mediaContainerOrNativeAd, where onUnregisterForInteraction and onDestroy later
                // read it.
                val maxNativeAdView = ChatMessage(view.context)
                maxNativeAdView.clickableViews = HashSet()
                maxNativeAdView.videoConfig = -1
                maxNativeAdView.optionsNativeConfig = -1
                maxNativeAdView.creativeNativeConfig = -1
                maxNativeAdView.daaNativeConfig = -1
                maxNativeAdView.titleNativeConfig = -1
                maxNativeAdView.descriptionNativeConfig = -1
                maxNativeAdView.ctaNativeConfig = -1
                mediaContainerOrNativeAd = maxNativeAdView

                maxNativeAdView.setTitleView(view.titleView)
                maxNativeAdView.setDescriptionView(view.descriptionView)
                maxNativeAdView.setCallToActionView(view.callToActionView)
                maxNativeAdView.setRatingView(view.ratingView)
                maxNativeAdView.setIconView(iconView)
                maxNativeAdView.setMediaView(mediaViewOrMaxAd as FocusListener?)
                // The provider view is the FrameLayout from obtainAdChoice, or null if that was
                // never called.
                maxNativeAdView.setProviderView(adChoiceViewOrLoader as View?)

                var loadedProviderView: View? = null
                // The views now live on the ChatMessage, so the adapter's own references are
                // cleared before the ad is checked.
                iconView = null
                mediaViewOrMaxAd = null
                adChoiceViewOrLoader = null

                // Text, rating, provider and content are filled in only when the source is
                // non-null and loaded.
                val nativeAd = adChoiceContainerOrSource as NativeAd2?
                if (nativeAd != null && nativeAd.isLoaded) {
                    (maxNativeAdView.titleView as? TextView)?.text = nativeAd.title
                    (maxNativeAdView.descriptionView as? TextView)?.text = nativeAd.description

                    (maxNativeAdView.ratingView as? RatingBar)?.apply {
                        // A rating of -1 hides the bar with INVISIBLE, which keeps its layout
                        // space. Any other value is shown in steps of a tenth, so 4.37 is
                        // displayed as about 4.4.
                        if (nativeAd.rating == -1f) {
                            visibility = View.INVISIBLE
                        } else {
                            visibility = View.VISIBLE
                            stepSize = 0.1f
                            rating = nativeAd.rating
                        }
                    }

                    (maxNativeAdView.callToActionView as? TextView)?.text = nativeAd.callToAction

                    // Skipped when no provider container exists, for example when obtainAdChoice
                    // was not called.
                    if (maxNativeAdView.providerView is ViewGroup) {
                        val context = maxNativeAdView.context
                        if (nativeAd.hasNativeObject()) {
                            val adObject = nativeAd.loadedAdObject as NativeAdObject
                            // The provider view is created lazily and cached on the loaded object
                            if (adObject.providerView == null) {
                                adObject.viewProvider?.also { adObject.providerView = it.createView(context) }
                            }
                            loadedProviderView = adObject.providerView
                        }
                        // A NativeLabelLayout provider is hidden rather than attached. Any other
                        // non-null provider view is placed into the container at wrap-content
                        // size.
                        if (loadedProviderView is NativeLabelLayout) {
                            loadedProviderView.visibility = View.GONE
                        } else if (loadedProviderView != null) {
                            Analytics.removeFromParent(loadedProviderView)
                            (maxNativeAdView.providerView as ViewGroup).addView(
                                loadedProviderView,
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }
                    }

                    // Content is rendered only when the loaded object is a NativeAdContent; other
                    // objects leave the ChatMessage's content untouched.
                    val obj = nativeAd.loadedAdObject as AdObject?
                    if (obj is NativeAdContent) {
                        maxNativeAdView.nativeAdContent.render(obj)
                    }
                }

                // The clickable views are copied into a set, which also drops duplicates.
                val clickableViews = view.clickableViews.toSet()

                if (nativeAd != null && nativeAd.isLoaded) {
                    // An empty set only logs a warning; registration still goes ahead.
                    if (clickableViews.isEmpty()) {
                        Logger.warning("'registerViewForInteraction' called with empty 'clickableViews' list, " +
                                "native ad won't be interactive")
                    }
                    // The ChatMessage keeps only weak references to the clickable views, while the
                    // registration call below receives the set itself.
                    val lastClickableViews = HashSet<WeakReference<View>>()
                    for (clickableView in clickableViews) {
                        lastClickableViews.add(WeakReference(clickableView))
                    }

                    // If the ChatMessage already carries an ad with a native object, that view is
                    // unregistered before the new ad replaces it.
                    val previousAd = maxNativeAdView.adObject
                    if (previousAd != null && previousAd.hasNativeObject()) {
                        (previousAd.loadedAdObject as NativeAdObject).unregisterView()
                    }
                    maxNativeAdView.clickableViews = lastClickableViews
                    maxNativeAdView.adObject = nativeAd
                    nativeAd.registerView(
                        maxNativeAdView,
                        maxNativeAdView.iconView,
                        maxNativeAdView.mediaView,
                        clickableViews
                    )
                } else {
                    // When the ad is not loaded, the ChatMessage stays with its views set but no
                    // ad or clickable views registered.
                    Logger.error("Native ad is not loaded. Please load it before registering")
                }
            }
            else -> {
                // The Bigo ad reports clicks and errors back to this object, which forwards them
                // to the stored callback.
                super.onRegisterForInteraction(view)

                (mediaContainerOrNativeAd as NativeAd).setAdInteractionListener(this)

                // Tags mark the title, description and call-to-action views
                view.titleView?.setTag(2)
                view.descriptionView?.setTag(6)
                view.callToActionView?.setTag(7)

                (mediaContainerOrNativeAd as NativeAd).registerViewForInteraction(
                    view,
                    mediaViewOrMaxAd as MediaView?,
                    iconView,
                    adChoiceViewOrLoader as AdOptionsView?,
                    view.clickableViews
                )
            }
        }
    }

    /**
     * Type 0 only calls the base, since buildViewBinder already dropped its view references. Types
     * 1 and 2 also undo their SDK registration and clear the views stored by the obtain methods.
     */
    override fun onUnregisterForInteraction(view: NativeAdView) {
        when (adapterType) {
            1 -> {
                super.onUnregisterForInteraction(view)
                // The ChatMessage is null when type 1 registration never ran, so this safe cast
                // skips the unregister step.
                val registeredAd = (mediaContainerOrNativeAd as ChatMessage?)?.adObject
                if (registeredAd != null && registeredAd.hasNativeObject()) {
                    (registeredAd.loadedAdObject as NativeAdObject).unregisterView()
                }
                iconView = null
                mediaViewOrMaxAd = null
                adChoiceViewOrLoader = null
            }
            2 -> {
                super.onUnregisterForInteraction(view)

                (mediaContainerOrNativeAd as NativeAd).setAdInteractionListener(null)
                // Clearing the tags undoes the markers set on these views at registration.
                view.titleView?.setTag(null)
                view.descriptionView?.setTag(null)
                view.callToActionView?.setTag(null)

                iconView = null
                mediaViewOrMaxAd = null
                adChoiceViewOrLoader = null
            }
            else -> super.onUnregisterForInteraction(view)
        }
    }
}
