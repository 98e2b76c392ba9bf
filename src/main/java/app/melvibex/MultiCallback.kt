/*
 * Serves as one callback object for Firestore batches, ad viewability, window insets, preference
 * changes, advertising-ID results and user-agent results. Each interface method casts target to
 * the type it needs and reads flag in its own way, so an instance only works for the interface
 * that matches its target. Most methods hand target and flag straight to a library or app helper.
 */
package app.melvibex

import ad.view.AdCallbackTask
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import app.live.dialog.Analytics
import app.consent.UserConsentStore
import app.discover.ChannelPromotionManager
import app.util3.Base64Flags
import app.util3.Handler2
import app.util3.MainThread
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.google.firebase.firestore.WriteBatch
import com.pubmatic.sdk.common.OpenWrapSDKInitializer
import com.pubmatic.sdk.common.OpenWrapSDKInitializerImpl
import com.pubmatic.sdk.common.cache.POBCacheManager
import adsdk.AdvertisingIdHolder as AdvertisingIdCallback
import logging.Logger2
import io.bidmachine.BidMachine
import java.util.concurrent.atomic.AtomicBoolean
import logging.LazyLogSupplier
import net.pubnative.lite.sdk.UserDataManager
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import app.camera.SettingsUi as PreferenceHelper
import androidx.preference.Preference.OnPreferenceChangeListener as PreferenceChangeHandler
import tracking.ViewabilityEvent

class MultiCallback(
    @JvmField val target: Any?,
    @JvmField val flag: Boolean
) : Handler2,
    POBCacheManager.UserAgentListener,
    LazyLogSupplier,
    HyBidAdvertisingId.Listener,
    WriteBatch.Function,
    AdvertisingIdCallback,
    androidx.core.view.OnApplyWindowInsetsListener,
    PreferenceChangeHandler {

    /**
     * The manager is not kept; only doc and flag are stored.
     */
    constructor(
        manager: ChannelPromotionManager,
        doc: PromotionDoc,
        flag: Boolean
    ) : this(doc, flag)

    /**
     * Same as the main constructor, with the arguments in the opposite order.
     */
    constructor(
        flag: Boolean,
        target: Any?
    ) : this(target, flag)

    /**
     * Always deletes the promotion document for doc.id. When flag is set, the channel document for
     * the platform and channel ID is deleted in the same batch.
     */
    override fun apply(batch: WriteBatch) {
        val doc = target as PromotionDoc
        batch.delete(ChannelPromotionManager.promotionDocument(doc.id))
        if (flag) {
            batch.delete(
                ChannelPromotionManager.channelDocument(
                    doc.platform,
                    doc.channelId
                )
            )
        }
    }

    /**
     * Here flag means visible. A visible call passes currentPhase to a PhaseStep of kind 1 and
     * notifies the session, only on the first show. A hidden call calls h on the tracker every
     * time.
     */
    override fun execute(input: Any?) {
        val controller = target as AdController
        val visible = flag
        input as MelviBexController
        val tracker = controller.viewabilityTracker

        if (visible) {
            // Viewability is reported only on the first show.
            val firstShow = (tracker.g as AtomicBoolean).compareAndSet(false, true)
            if (firstShow) {
                tracker.a(ViewabilityEvent.ViewabilityShow)
            }
            if (firstShow) {
                Base64Flags.ifPresent(controller.currentPhase, PhaseStep(controller, 1))
                val session = controller.sessionHolder.sessionRef.get()

                // The shown notification is logged and AdCallbackTask kind 2 is posted to the main
                // thread only when tryMark returns true.
                if (session != null && session.shownOnce.tryMark()) {
                    Analytics.log(session.tag, false, "notifyAdShown")
                    MainThread.post(AdCallbackTask(session, 2))
                }
            }
        }
        if (!visible) {
            tracker.h()
        }
    }


    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // Target holds the base padding as left, top, right, bottom and needs at least four
        // entries. Insets are added to that base, not to the view's current padding, so repeated
        // calls don't pile up.
        val paddings = target as IntArray

        val bar = insets.getInsets(135)

        // For example, an inset bottom of 300 and a bar bottom of 48 give 300; with a base bottom
        // of 8, the padding becomes 308.
        val imeBottom =
            maxOf(
                insets.getInsets(8).bottom,
                bar.bottom
            )


        // The bar's top inset is added only when flag is set.
        val bottom = if (flag) bar.top else 0

        view.setPadding(
            paddings[0] + bar.left,
            paddings[1] + bottom,
            paddings[2] + bar.right,
            paddings[3] + imeBottom
        )

        return insets
    }

    override fun get(): Any? {
        val value = target as String?


        return BidMachine.q(value, flag)
    }

    override fun onPreferenceChange(
        preference: Preference,
        value: Any?
    ): Boolean {
        // The screen must not be null, and a non-string value is passed on as null. Returning true
        // lets the preference keep the new value.
        val screen = target as PreferenceScreen?

        PreferenceHelper.updateAudioGameInput(
            screen!!,
            flag,
            value as? String
        )
        return true
    }

    override fun onAdvertisingId(success: Boolean?, advertisingId: String?) {
        // Success is not read. A null or empty ID logs and returns without touching the store;
        // otherwise flag is saved as the GDPR state.
        val store = target as UserConsentStore?

        if (advertisingId.isNullOrEmpty()) {
            Logger2.d(
                "UserDataManager",
                "Consent request failed with an empty advertising ID.",
                null
            )
            return
        }

        store!!.saveGdprState(flag)
    }

    override fun onHyBidAdvertisingIdFinish(advertisingId: String?, limitTracking: Boolean?) {
        UserDataManager.a(target as UserDataManager?, flag, advertisingId, limitTracking)
    }

    override fun onUserAgentReceived(value: String?) {
        val listener = target as OpenWrapSDKInitializer.Listener?

        OpenWrapSDKInitializerImpl.b(flag, listener, value)
    }
}
