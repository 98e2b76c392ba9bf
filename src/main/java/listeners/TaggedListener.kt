/*
 * Adapts one object to many listener interfaces. Each casting callback turns target into the type
 * it expects and forwards to it, so only callbacks that match the target work, and the rest throw
 * ClassCastException at the cast. kind picks between alternatives in accept, onRenderTimeUpdated,
 * invoke and onActivityResult; every other callback ignores it. The bodies cover subtitle
 * encoding, caption and player-listener dispatch, FLAC sample-time conversion, window-inset
 * padding and activity or permission results, with the remaining callbacks passing their arguments
 * straight to the target.
 */
package listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener

import com.bumptech.glide.Glide
import com.dalnetix.lily.live.R
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.moloco.sdk.internal.publisher.h0_2
import com.vallania.sdk.base.common.webview.y_2

import androidx.media3.common.AudioAttributes
import media.MediaEvent
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.Player.Listener as PlayerListener
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.VideoSize

import java.io.File

import androidx.media3.common.util.ListenerSet.Event as ListenerEvent
import androidx.media3.common.util.Util
import androidx.media3.common.util.ParsableByteArray as ParsableBuffer

import kotlin.Pair
import kotlin.jvm.functions.Function0

import okhttp3.Call
import okhttp3.EventListener

import playerevents.EventDispatcher
import playerevents.MediaEventListener

import engine.PlayerHolder

import app.live.dialog2.BroadcastSetupFragment
import app.live.dialog2.NotificationPermissionDialog
import app.live.dialog2.NotificationPromptDialog
import app.live.dialog2.OverlayImageFragment

import androidx.core.view.OnApplyWindowInsetsListener as ViewListener

import app.schedule.ScheduleFragment
import schedule.ScheduleSettingsFragment

import tracks.TrackGroupInfo

import signals.SignalHandler

import analytics.Analytics
import androidx.viewbinding.ViewBinding
import androidx.core.os.bundleOf
import androidx.activity.result.ActivityResultCallback
import app.binding.InputStreamLiveVideoDialogBinding
import androidx.media3.extractor.text.CueEncoder
import app.graphics.blend.ToastHelper
import androidx.media3.common.util.Consumer as CaptionConsumer
import androidx.media3.extractor.CeaUtil as CaptionUtil
import androidx.media3.extractor.FlacStreamMetadata as StreamMetadata
import frames.FrameCallback
import frames.FrameTask
import androidx.core.graphics.Insets as InsetBox
import holders.Holder
import prompts.PermissionRequester
import readers.SeiReader
import app.events.EventRunnable
import scheduling.Scheduler
import seeking.TimestampConverter
import selection.SelectionParameters
import selection.TrackInfo
import selection.TrackInfoFactory
import subtitles.EncodedSample
import subtitles.SubtitleSink
import androidx.media3.extractor.text.CuesWithTiming as TimedCues
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import app.views.ViewUtils2

class TaggedListener(val target: Any, val kind: Int) : SignalHandler, MediaEventListener, CaptionConsumer<Any>, TrackInfoFactory, ListenerEvent<Any>, ViewListener, ActivityResultCallback<Any?>, TimestampConverter, EventListener.Factory, OnSuccessListener<Any?>, y_2, FrameCallback, FragmentResultListener, com.vallania.sdk.base.common.executor.o_2, com.vallania.sdk.flow.components.helper.p_2 {
    /**
     * Passes both values unchanged to the target's a.
     */
    override fun a(offset: Float, scrollRange: Float) {
        val bannerController = this.target as com.vallania.sdk.flow.components.banner.f_2
        bannerController.a(offset, scrollRange)
    }

    override fun accept(configuration: Any) {
        val item0 = this.target
        // Kind 22 encodes subtitle cues. Kind 26 and every other kind hand the argument to the
        // target's a, each with its own target and argument types.
        when (this.kind) {
            22 -> {
                val txHandler = item0 as SubtitleSink
                val txTrackingEnvelope = configuration as TimedCues
                val i = txTrackingEnvelope.startTimeUs
                val pendingEnvelope: ImmutableList<Cue> = txTrackingEnvelope.cues
                // The cues are encoded together with their duration and stored as a sample at
                // their start time. Every sample is kept in samples, whether or not it is output
                // now.
                val asStrings = CueEncoder().encode(pendingEnvelope, txTrackingEnvelope.durationUs)
                val item = EncodedSample(i, asStrings)
                txHandler.samples.add(item)
                val outputStart = txHandler.outputStartTimeUs
                // When outputStartTimeUs equals this constant, every sample is output; otherwise
                // only those starting at or after it. Example: with 2,000,000, a sample at
                // 1,500,000 is only stored, while one at 2,000,000 is also output.
                if (outputStart == -9223372036854775807L || txTrackingEnvelope.startTimeUs >= outputStart) {
                    txHandler.output(item)
                }
            }
            26 -> {
                val endCard = item0 as com.vallania.sdk.flow.components.endcard.c_2
                endCard.a(configuration as com.vallania.sdk.base.network.bean.e_2)
            }
            else -> {
                val animationListener = item0 as com.vallania.sdk.flow.components.endcard.d_2
                val adConsumer = configuration as com.vallania.sdk.flow.components.endcard.b_2
                animationListener.a(adConsumer)
            }
        }
    }

    override fun onDispatch(priority: Long, dispatchTask: FrameTask) {
        // Needs a FrameScheduler target, whose frameListener receives the task scheduled at the
        // given priority.
        Scheduler.dispatch(priority, dispatchTask, (this.target as FrameScheduler).frameListener)
    }

    /**
     * Builds one TrackInfo per index from 0 until price.length, pairing index i with source[i].
     * source must be at least that long, or the loop throws ArrayIndexOutOfBoundsException.
     * Example: length 3 gives entries for indices 0, 1 and 2.
     */
    override fun createTracks(option: Int, price: TrackGroupInfo, source: IntArray): ImmutableList<*> {
        val parameters = this.target as SelectionParameters
        val base = ImmutableList.builder<Any>()
        var index = 0
        val variation = price.length
        while (index < variation) {
            val transactionDetails = TrackInfo(option, price, index, parameters, source[index])
            base.add(transactionDetails)
            index = index + 1
        }
        return base.build()
    }

    override fun onRenderTimeUpdated(renderTime: Long, buffer: ParsableBuffer) {
        // Both branches feed the buffer at renderTime to the SeiReader's outputs: kind 17 through
        // CaptionUtil.consume, every other kind through consumeCcData.
        if (this.kind != 17) {
            val callBackController2 = this.target as SeiReader
            val displayReporter2 = callBackController2.outputs
            CaptionUtil.consumeCcData(renderTime, buffer, displayReporter2)
        } else {
            val callBackController1 = this.target as SeiReader
            val displayReporter1 = callBackController1.outputs
            CaptionUtil.consume(renderTime, buffer, displayReporter1)
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val scheduleFragment = this.target as ScheduleFragment
        // requestKey is never checked, so every result delivered here triggers highlight. A
        // missing store_key passes null.
        val storageKey = bundle.getString("store_key")
        scheduleFragment.highlight(storageKey)
    }

    override fun invoke(payload: Any) {
        val consumers = this.target
        // Delivers the captured value to the given Player.Listener according to kind. Kind 4 is
        // media metadata, 5 audio attributes, 6 track selection parameters, 7 cues and 9 metadata;
        // any other kind is video size.
        when (this.kind) {
            4 -> {
                val adFilter = consumers as MediaMetadata
                val resultConsumer = payload as PlayerListener
                resultConsumer.onMediaMetadataChanged(adFilter)
            }
            5 -> {
                val adFilter = consumers as AudioAttributes
                val resultConsumer = payload as PlayerListener
                resultConsumer.onAudioAttributesChanged(adFilter)
            }
            6 -> {
                val adFilter = consumers as TrackSelectionParameters
                val resultConsumer = payload as PlayerListener
                resultConsumer.onTrackSelectionParametersChanged(adFilter)
            }
            7 -> {
                val adFilter = consumers as CueGroup
                val resultConsumer = payload as PlayerListener
                resultConsumer.onCues(adFilter)
            }
            8 -> {
                val holder = consumers as PlayerHolder
                val resultConsumer = payload as PlayerListener
                // Kind 8 reads the player's mediaMetadata at delivery time rather than using a
                // captured value, so each listener sees the metadata current when it is invoked.
                resultConsumer.onMediaMetadataChanged(holder.player.mediaMetadata)
            }
            9 -> {
                val adFilter = consumers as Metadata
                val resultConsumer = payload as PlayerListener
                resultConsumer.onMetadata(adFilter)
            }
            else -> {
                val adFilter = consumers as VideoSize
                val resultConsumer = payload as PlayerListener
                resultConsumer.onVideoSizeChanged(adFilter)
            }
        }
    }

    override fun onActivityResult(payload: Any?) {
        // Kinds 13 and 14 take an ActivityResult from an image pick; every other kind takes a
        // Boolean permission grant.
        when (this.kind) {
            13 -> {
                val fragment = this.target as BroadcastSetupFragment
                val result = payload as ActivityResult
                // Only a result code of -1 is handled; any other code leaves the fragment
                // unchanged.
                if (result.resultCode == -1) {
                    try {
                        val intent: Intent? = result.data
                        val data: Uri? = intent?.data
                        val file: File? = if (intent != null && data != null) {
                            val context: Context = fragment.requireContext()
                            h0_2.A(context, data, "cover")
                        } else {
                            null
                        }
                        // cacheFile is overwritten even with null when the result carries no data,
                        // which drops any earlier file reference while the preview stays as it
                        // was.
                        fragment.cacheFile = file
                        if (file != null) {
                            val filePath = file.path
                            if (filePath != null) {
                                val binding: ViewBinding? = fragment.binding
                                (binding!! as InputStreamLiveVideoDialogBinding).ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP)
                                val cover: ShapeableImageView = (fragment.binding!! as InputStreamLiveVideoDialogBinding).ivCover
                                ToastHelper.loadImage(cover, filePath)
                                val closeCover: AppCompatImageView = (fragment.binding!! as InputStreamLiveVideoDialogBinding).ivCloseCover
                                ViewUtils2.show(closeCover)
                            }
                        }
                    } catch (ex: Exception) {
                        // Any exception, including one from h0_2.A, is recorded and shown as a
                        // toast carrying its message, or failed when it has none.
                        FirebaseCrashlytics.getInstance().recordException(ex)
                        val errorMsg = ex.message
                        ToastHelper.showToast(fragment, errorMsg ?: "failed")
                    }
                }
            }
            14 -> {
                val fragment = this.target as OverlayImageFragment
                val result = payload as ActivityResult
                if (result.resultCode != -1) {
                    // A cancelled pick closes the screen only when no image was chosen earlier;
                    // with an existing image the screen stays open.
                    if (fragment.imageFile == null) {
                        fragment.closeScreen()
                    }
                } else {
                    try {
                        val intent: Intent? = result.data
                        if (intent != null) {
                            val data: Uri? = intent.data
                            if (data != null) {
                                val context: Context = fragment.requireContext()
                                val file = h0_2.A(context, data, "overlay")
                                if (file != null) {
                                    fragment.imageFile = file
                                    val request = Glide.with(fragment).load(file)
                                    request.into(fragment.image)
                                    fragment.placeBtn.setEnabled(true)
                                    fragment.placeBtn.setAlpha(1.0f)
                                    // Returning here skips the throw below, which is reached for a
                                    // missing intent, missing data or a null file.
                                    return
                                }
                            }
                        }
                        throw IllegalStateException("cannot read selected image")
                    } catch (ex: Exception) {
                        // The explicit throw and any load failure share this handler: the
                        // exception is recorded, a toast is shown, and the screen closes only if
                        // there is still no image.
                        FirebaseCrashlytics.getInstance().recordException(ex)
                        Toast.makeText(fragment.requireContext(), R.string.overlay_image_load_failed, 0).show()
                        if (fragment.imageFile == null) {
                            fragment.closeScreen()
                        }
                    }
                }
            }
            15 -> {
                val dialog: BottomSheetDialogFragment = this.target as NotificationPromptDialog
                val granted = payload as Boolean
                // Logs granted or denied under notif_permission, then dismisses allowing state
                // loss, so the dismissal can still go through after the state has been saved.
                Analytics.logEvent(dialog, "notif_permission", "result" to (if (!granted) "denied" else "granted"))
                dialog.dismissAllowingStateLoss()
            }
            16 -> {
                val fragment: Fragment = this.target as NotificationPermissionDialog
                val pairs = arrayOfNulls<Pair<*, *>>(1)
                val granted = payload as Boolean
                val supportFragmentManager: FragmentManager = fragment.requireActivity().getSupportFragmentManager()
                // The grant goes to the activity's fragment manager under
                // REQUEST_NOTIFICATION_DIALOG_KEY, with the Boolean under
                // REQUEST_NOTIFICATION_RESULT, for a listener registered on that key.
                pairs[0] = "REQUEST_NOTIFICATION_RESULT" to granted
                @Suppress("UNCHECKED_CAST")
                supportFragmentManager.setFragmentResult("REQUEST_NOTIFICATION_DIALOG_KEY", bundleOf(*(pairs as Array<Pair<String, Any?>>)))
            }
            23 -> {
                val requester = this.target as PermissionRequester
                // The payload is only type-checked, so onResult runs the same way for a grant or a
                // denial.
                payload as Boolean
                (requester.onResult as Function0<*>).invoke()
            }
            else -> {
                val fragment = this.target as ScheduleSettingsFragment
                // For every other kind the payload is a grant for ScheduleSettingsFragment: true
                // enables notifications and false goes to onPermissionDenied.
                val granted = payload as Boolean
                if (granted) {
                    fragment.setNotificationsEnabled(true)
                } else {
                    fragment.onPermissionDenied()
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // target holds four base paddings in start, top, end, bottom order. The first inset set's
        // left, top and right are added to the first three; the bottom adds the larger of the two
        // sets' bottoms.
        val paddingRelativeProvider = this.target as IntArray
        val impl: WindowInsetsCompat = insets
        val paddingSystemBars: InsetBox = impl.getInsets(135)
        val paddingDisplayCutout: InsetBox = impl.getInsets(8)
        val start = paddingRelativeProvider[0] + paddingSystemBars.left
        val top = paddingRelativeProvider[1] + paddingSystemBars.top
        val end = paddingRelativeProvider[2] + paddingSystemBars.right
        val bottom = paddingRelativeProvider[3]
        // setPadding is left-based, so the start and end bases land on left and right even in
        // right-to-left layouts. Example: bases 16, 8, 16, 8 with insets 0, 24, 0, 48 and a second
        // bottom of 0 give 16, 32, 16, 56.
        view.setPadding(
            start,
            top,
            end,
            bottom + maxOf(paddingSystemBars.bottom, paddingDisplayCutout.bottom)
        )

        // Returning CONSUMED means descendants see no remaining insets.
        return WindowInsetsCompat.CONSUMED
    }

    /** Kind 19: the target listener serves every call (OkHttp's EventListener.asFactory). */
    override fun create(call: Call): EventListener = this.target as EventListener

    override fun onSuccess(payload: Any?) {
        // Passes the success value unchanged to the target's invoke.
        val result = this.target as com.appodeal.ads.regulator.shared.a
        result.invoke(payload)
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        val factory = this.target as StreamMetadata
        // Converts microseconds to a sample index as timeUs × sampleRate / 1,000,000, clamped to
        // 0..totalSamples−1; multiplying first avoids losing precision to integer division.
        // Example: 44,100 Hz at 500,000 µs gives 22,050, and a time past the end gives
        // totalSamples−1.
        return Util.constrainValue(timeUs * factory.sampleRate / 1000000L, 0L, factory.totalSamples - 1L)
    }

    override fun a(motion: View?, windowId: Float, layoutId: Float) {
        // Passes the view and both values unchanged to the target's a.
        val mediaTargetSetter = this.target as com.vallania.sdk.flow.components.endcard.i_2
        mediaTargetSetter.a(motion, windowId, layoutId)
    }

    override fun onEvent(dispatchTask: MediaEvent) {
        val callback = this.target as Holder
        // The Holder's value must be an EventDispatcher. The event is wrapped in an EventRunnable
        // of kind 8 and handed to that dispatcher's executor, so it runs on whatever thread the
        // executor chooses.
        val abstractFuture = callback.value as EventDispatcher
        val future = abstractFuture.executor
        val classConstructor = EventRunnable(8, abstractFuture, dispatchTask)
        future.execute(classConstructor)
    }
}
