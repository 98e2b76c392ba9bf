/*
 * Packs many unrelated callback interfaces into one class that carries two captured values, first
 * and second, plus a kind number. Each override casts those values to the types it needs and
 * forwards the call, so an instance works only for the interface whose casts match the values it
 * was built with. The kind number matters only in get and invoke, where several cases share one
 * method; every other override ignores it. The secondary constructor fixes kind 15 and records a
 * timestamp, which invoke later passes on to the first-frame event.
 */
package app.adapters2

import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.WindowInsetsCompat

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.model.PageFbAccount
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.google.common.base.Preconditions
import com.my.target.common.models.IAdLoadingError
import com.my.target.instreamads.InstreamAudioAd
import com.ogury.ad.internal.n9_2
import com.ogury.ad.internal.ne_2
import com.ogury.core.internal.datastore.datastore.OnDataStoreChangeListener
import com.squareup.picasso.Picasso

import java.io.File

import yads.af_2
import yads.dx1
import yads.kb0
import yads.kn1
import yads.mn3
import yads.ng1
import yads.q20_2
import yads.qf1
import yads.s93
import yads.u31
import yads.uq2
import yads.v31
import yads.xw1
import yads.y31
import yads.ye_2

import app.account.AccountSheetFragment
import app.account.Platform
import ads.ActivityHolder
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime as EventContext
import androidx.media3.exoplayer.analytics.AnalyticsListener as PlaybackListener
import app.dashboard.SwitchCallback
import androidx.media3.common.text.CueGroup as CaptionGroup
import app.live.dialog2.FbPageSelectDialog
import events.LogCallback
import androidx.core.view.OnApplyWindowInsetsListener as ViewListener
import jobs.CancelableOperation
import app.live.ui2.CropOverlayView
import logging.LazyLogSupplier
import androidx.media3.common.AudioAttributes as AudioSettings
import androidx.media3.common.VideoSize as FrameSize
import androidx.media3.common.MediaMetadata as MediaInfo
import androidx.media3.common.PlaybackException as PlaybackFailure
import androidx.media3.common.PlaybackParameters as PlaybackSettings
import androidx.media3.common.Format as TrackFormat
import androidx.media3.common.Tracks as TrackGroupInfo
import android.view.MenuItem as TabCheckable
import app.live.ui.PageAccountCallback
import savedstate.EventMapper
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import android.os.CancellationSignal.OnCancelListener as CancelListener
import tasks.KeyedRunnable
import tracking.ActivationManager
import transform.TranscodeSession.Result as AdCachePlacementStore
import transform.CodecScorer
import transform.TranscodeSession as ExportSession
import transform.PromotionRow
import versioning.Version as VersionInfo
import widget.BitmapLayer

/**
 * Every callback reads first and second. They must match the interface this instance is registered
 * for, or the cast throws ClassCastException when the callback fires.
 */
class TaggedCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : ng1, uq2, dx1, u31, LazyLogSupplier, LogCallback, CancelListener,
    com.vallania.sdk.flow.components.helper.p_2, com.vallania.sdk.base.common.executor.p_2,
    com.vallania.sdk.base.common.executor.o_2, CodecScorer, BitmapLayer, InstreamAudioAd.a,
    PageAccountCallback, ViewListener, OnDataStoreChangeListener {

    /**
     * This stays 0 unless the secondary constructor sets it, and only invoke's kind 15 reads it.
     */
    private var renderTimeMs: Long = 0L

    /**
     * Passes the delivered bitmap, together with second, on to first's b.
     */
    override fun accept(bitmap: Any?) {
        (first as com.vallania.sdk.flow.components.endcard.template.d_2).b(
            second as com.vallania.sdk.flow.components.endcard.template.c_2?,
            bitmap as Bitmap?
        )
    }

    /**
     * Returns 0 when PromotionRow.supports accepts the codec for the mime string in first and the
     * format in second, and Int.MAX_VALUE otherwise, so every supporting codec scores below every
     * other one. A null format makes checkNotNull throw NullPointerException before supports runs.
     */
    override fun score(codecInfo: MediaCodecInfo) =
        if (PromotionRow.supports(
                codecInfo,
                first as String?,
                Preconditions.checkNotNull(second as TrackFormat?)
            )
        ) {
            0
        } else {
            Int.MAX_VALUE
        }

    /**
     * Kind 6 builds a message from the string forms of both versions. Every other kind passes
     * second as a bitmap to first's a and returns that result.
     */
    override fun get(): Any? = when (kind) {
        6 -> {
            val fromVersion = first as VersionInfo
            val toVersion = second as VersionInfo
            "Downgrade detected: $fromVersion -> $toVersion"
        }
        else -> (first as com.vallania.sdk.flow.components.endcard.template.d_2).a(second as Bitmap?)
    }

    /**
     * Item id 1 switches the Facebook account, but only while the parent fragment manager has not
     * saved its state. Id 2 starts the platform's flow through EventMapper with a SwitchCallback
     * of kind 3. Other ids do nothing, and the click is always reported as handled.
     */
    override fun onItemClick(item: TabCheckable): Boolean {
        val fragment = first as AccountSheetFragment
        val platform = second as Platform
        if (item.itemId != 1) {
            if (item.itemId == 2) {
                // A platform without a mapped name passes null to EventMapper.launch.
                val pkg = when (platform) {
                    Platform.YOUTUBE -> "youtube"
                    Platform.FACEBOOK -> "facebook"
                    Platform.TWITCH -> "twitch"
                    Platform.KICK -> "kick"
                    else -> null
                }
                EventMapper.launch(pkg, fragment.requireContext(), SwitchCallback(3, fragment, platform))
            }
        } else if (!fragment.parentFragmentManager.isStateSaved) {
            fragment.switchFacebookAccount()
        }
        return true
    }

    override fun a(pta: String?, ptb: Float, cause: IAdLoadingError?, error: InstreamAudioAd?) {
        InstreamAudioAd.b(first as InstreamAudioAd?, second as InstreamAudioAd.InstreamAudioAdListener?, pta, ptb, cause, error)
    }

    /**
     * Applies a chosen Facebook page to the camera screen. The dialog closes first; then the
     * title, selected page, name, avatar and layouts update, and the page id is saved. The title
     * is the account name, a space, then the broadcast_title string.
     */
    override fun onPageAccountSelected(account: PageFbAccount) {
        val dialog = first as FbPageSelectDialog
        val activity = second as FacebookCameraActivity
        dialog.dismiss()
        activity.nameInput?.setText("${account.name} ${activity.getString(R.string.broadcast_title)}")
        activity.effectHelper.selectedPage = account
        activity.displayNameText?.text = account.name
        activity.displayNameText.text = account.name
        Picasso.get().load(account.urlPicture).into(activity.avatarImage)
        // Privacy controls show only for the user's own account and the cover layout only for
        // other pages, so exactly one of the two is visible.
        activity.privacyLayout.visibility = if (account.isMe) View.VISIBLE else View.GONE
        activity.coverLayout.visibility = if (account.isMe) View.GONE else View.VISIBLE
        // apply makes the change visible in memory at once and writes it to disk in the
        // background.
        activity.preferences.edit().putString("FACEBOOK_NAME_SELECTED", account.id).apply()
    }

    override fun a(mn: mn3) {
        qf1.a(first as String?, second as Function1<Any?, Any?>?, mn)
    }

    override fun onDataStoreChanged(preferences: String?) {
        n9_2.a(first as n9_2?, second as ne_2?, preferences)
    }

    /**
     * Forwards the call with the fixed tag endcard_cta_button placed before the other arguments.
     */
    override fun a(view: View?, volume: Float, volumeMin: Float) {
        (first as com.vallania.sdk.flow.components.endcard.template.b_2).b(
            "endcard_cta_button",
            second as com.vallania.sdk.flow.components.endcard.template.a?,
            view,
            volume,
            volumeMin
        )
    }

    /**
     * Kinds 0 to 2 forward to kb0.a and differ only in the type that second is cast to. Kinds 7 to
     * 15 pass the stored event context and payload to the matching AnalyticsListener method on
     * callback. Every other kind treats callback as an ActivityHolder and finishes an export.
     */
    override fun invoke(callback: Any?) {
        when (kind) {
            0 -> kb0.a(first as ye_2?, second as kn1?, callback as af_2?)
            1 -> kb0.a(first as ye_2?, second as q20_2?, callback as af_2?)
            2 -> kb0.a(first as ye_2?, second as s93?, callback as af_2?)
            7 -> (callback as PlaybackListener).onPlaybackParametersChanged(first as EventContext, second as PlaybackSettings)
            8 -> (callback as PlaybackListener).onAudioAttributesChanged(first as EventContext, second as AudioSettings)
            9 -> (callback as PlaybackListener).onMediaMetadataChanged(first as EventContext, second as MediaInfo)
            10 -> (callback as PlaybackListener).onTracksChanged(first as EventContext, second as TrackGroupInfo)
            11 -> (callback as PlaybackListener).onPlayerError(first as EventContext, second as PlaybackFailure)
            12 -> {
                val frameSize = second as FrameSize?
                (callback as PlaybackListener).onVideoSizeChanged(first as EventContext, frameSize!!)
                // fails on a missing size
                frameSize!!.width
            }
            13 -> (callback as PlaybackListener).onCues(first as EventContext, second as CaptionGroup)
            14 -> (callback as PlaybackListener).onVideoCodecError(first as EventContext, second as Exception)
            // Passes the timestamp from the secondary constructor; an instance built through the
            // primary constructor passes 0.
            15 -> (callback as PlaybackListener).onRenderedFirstFrame(first as EventContext, second as Any, renderTimeMs)
            else -> {
                val session = first as ExportSession
                val exportResult = second as AdCachePlacementStore?
                val holder = callback as ActivityHolder
                // The session's composition must be non-null; otherwise checkNotNull throws
                // NullPointerException before either activity is touched.
                val composition = Preconditions.checkNotNull(session.composition)
                // Holder kind 0 carries the shorts editor with a File, and any other kind carries
                // the simple editor with a String path.
                when (holder.kind) {
                    0 -> {
                        val activity = holder.activity as ShortsEditorActivity
                        val path = (holder.data as File).path
                        // The export job is cancelled and the exporting flag cleared in both
                        // holder kinds. While the shorts editor shows an interstitial (the simple
                        // editor: is paused) the result waits in pendingResult (pendingExport);
                        // otherwise it is delivered at once.
                        activity.exportJob?.cancel(null)
                        activity.exporting = false
                        if (activity.interstitialShown) {
                            activity.pendingResult = path to null
                        } else {
                            activity.onExportFinished(path, null)
                        }
                    }
                    else -> {
                        val activity = holder.activity as VideoEditSimpleActivity
                        val path = holder.data as String
                        activity.exportJob?.cancel(null)
                        activity.isExporting = false
                        if (activity.isPaused) {
                            activity.pendingExport = Pair(path, null)
                        } else {
                            activity.onExportFinished(path, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Cancels the operation before it runs second.
     */
    override fun onCancel() {
        (first as CancelableOperation).cancel()
        (second as androidx.fragment.app.c_2).run()
    }

    /**
     * Starts the activation task only when the identifiers are present with i set and the enabled
     * check returns true, and only while ActivationManager.started is still false.
     */
    fun activateAppEvents() {
        val attributionIdentifiers = first as com.facebook.internal.z_2?
        if (CrashShieldHandler.isObjectCrashing(ActivationManager::class.java)) return
        try {
            val applicationId = second as String
            var isEnabled = false
            val isOldAppActive = attributionIdentifiers != null && attributionIdentifiers.i
            val sdkInstance = com.facebook.v_2.a_4
            val eventDeactivationManager = com.facebook.m0_2.a_4
            // A failure in this block leaves isEnabled false, so no task starts.
            if (!CrashShieldHandler.isObjectCrashing(com.facebook.m0_2::class.java)) {
                try {
                    com.facebook.m0_2.a_4.e()
                    isEnabled = com.facebook.m0_2.g.a()
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, com.facebook.m0_2::class.java)
                }
            }
            if (isOldAppActive && isEnabled) {
                val companion = ActivationManager.instance
                if (!CrashShieldHandler.isObjectCrashing(companion)) {
                    try {
                        if (!ActivationManager.started) {
                            // The flag is set before the task is submitted, so later calls find it
                            // set and submit nothing.
                            ActivationManager.started = true
                            com.facebook.v_2.c().execute(KeyedRunnable(applicationId, 4))
                        }
                    } catch (th2: Throwable) {
                        CrashShieldHandler.handleThrowable(th2, companion)
                    }
                }
            }
        } catch (th3: Throwable) {
            CrashShieldHandler.handleThrowable(th3, ActivationManager::class.java)
        }
    }

    override fun b(deliverableBitmap: Bitmap?) {
        y31.a(first as v31?, second as y31?, deliverableBitmap)
    }

    override fun c(deliverableText: String?) {
        xw1.a(first as xw1?, second as String?, deliverableText)
    }

    /**
     * Moves the card clear of the two requested inset types. Each side takes the larger of the two
     * insets plus a fixed margin scaled by the overlay's density: 28 at the bottom and 12 on the
     * left and right. With density 2.5 and bottom insets of 48 and 0, the bottom margin is 48 + 70
     * = 118 pixels; toInt truncates any fraction.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val targetCard = first as LinearLayout
        val overlay = second as CropOverlayView
        val systemGestureFrame = insets.getInsets(7)
        val systemGestures = insets.getInsets(128)
        // Only FrameLayout parameters are adjusted, so any other params type leaves the card as it
        // is, and the top margin is never changed.
        val lp = targetCard.layoutParams as? FrameLayout.LayoutParams
        if (lp != null) {
            val d2 = overlay.density
            lp.bottomMargin = maxOf(systemGestureFrame.bottom, systemGestures.bottom) + (28 * d2).toInt()
            val marginH = (12 * d2).toInt()
            lp.leftMargin = maxOf(systemGestureFrame.left, systemGestures.left) + marginH
            lp.rightMargin = maxOf(systemGestureFrame.right, systemGestures.right) + marginH
            // Assigning the params back applies the new margins.
            targetCard.layoutParams = lp
        }
        // The insets are returned unchanged, so the margins do not consume any of them.
        return insets
    }

    /**
     * Builds a kind 15 instance for the first-frame event and records its render timestamp.
     */
    constructor(eventContext: EventContext?, payload: Any?, timestamp: Long) : this(15, eventContext, payload) {
        renderTimeMs = timestamp
    }
}
