/*
 * Bundles many unrelated short jobs into one Runnable so that any of them can be posted as a
 * single object; an integer kind picks the job, and two untyped arguments carry its inputs. On
 * run, the branch for the kind casts first and second to the types it expects and does its work
 * once, so an argument of the wrong type makes a cast throw. The branches forward ad load results
 * and paid-event prices, create and prepare a player session's engine, preacquire a DRM session,
 * advance a transcoding export by one state, blur an image view's contents, classify the active
 * network and update several views. Branches share no state with each other; each one reads and
 * writes only the objects handed to it, and kind 5 always ends by throwing.
 */
package app.adapter

import android.app.Activity
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.renderscript.RSRuntimeException
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.media3.common.b_2
import androidx.media3.transformer.CompositionPlayer
import androidx.media3.ui.PlayerView

import com.dalnetix.lily.live.activities.VipActivity
import com.facebook.appevents.g_2
import com.facebook.internal.d_2
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableSet
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.SettableFuture
import com.inmobi.ads.InMobiBanner
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialAdapter
import com.ironsource.adapters.pangle.rewarded.PangleRewardedAdapter

import adapter.gam.GamUtils as AdValuePrices
import adapter.gam.GamInterstitialAd as InterstitialAdSession
import adapter.gam.InterstitialPaidListener
import adapter.gam.GamBannerAd as MrecAdSession
import adapter.gam.BannerPaidListener as MrecPaidListener
import adapter.gam.RewardedPaidListener
import adapter.gam.GamRewardedAd as RewardedVideoSession
import adapter.gam.GamRewardedAd as RewardedAdSession
import adapter.gam.RewardedPaidListener as FocusListener
import adapter.gam.GamUtils as PriceReader

import blur.BlurSpec

import crash.CrashReporter

import app.dashboard.LiveDashboardCard

import app.binding.VipActivityBinding

import drm.SessionReference

import drmconfig.DrmSettingsBuilder

import edits.CompositionEdits

import errors.AdError2

import events.SessionIdEvent

import futures.FutureCallbackTask

import handlers.EventQueue

import io.bidmachine.ads.networks.gam_dynamic.c0_2
import io.bidmachine.ads.networks.gam_dynamic.o_2
import io.bidmachine.ads.networks.gam_dynamic.p_2

import java.io.File
import java.lang.reflect.Array as ReflectArray
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.UUID

import kotlin.jvm.functions.Function0
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import app.dispatch7.ListenerAdapter

import errors.LoadingError as LoadFailure

import media.ClipRange
import media.ClipRangeBuilder
import media.ClipSettings
import media.DrmSettings
import media.FrameProcessingException
import media.HandlerExecutor
import media.LiveSettings
import media.MediaEntry
import media.MetadataBundle
import media.PlaybackSource
import media.RequestInfo

import network.DeviceInfo
import network.NetworkTypeMonitor
import network.TabsProvider

import app.session.PlayerSession

import playerimpl.PlayerComponentListener

import playlist.PlaylistController
import playlist.PlaylistManager
import playlist.PlaylistUpdate

import playlistload.PlaylistBundle

import properties.OrientationProperties

import render.BlurRenderer

import state.StateHolder

import app.fragment.errors.FragmentException

import app.live.dialog2.MultiCallback

import transform.BitmapSink
import transform.CopyThread
import transform.EditSequence
import transform.EditSequenceBuilder
import transform.EditedItem
import transform.EditedItemBuilder
import transform.EffectSet
import transform.ExportCompletion
import transform.FrameErrorRelay
import transform.MuxerSink
import transform.PendingEvent
import transform.ResumeInfo
import transform.TranscodeSession

/**
 * kind selects the branch in run, and first and second are cast per branch. Values 0 to 28 each
 * have their own branch. Every other value, negative ones included, falls through to the last
 * branch.
 */
class DispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Handles a rewarded load result. The price and response info are wrapped into
                // params, and params stays null when the ad is null. The same params go first to
                // the session's e and then, with the session, to adapter.e's b.
                val adapter = first as com.appodeal.ads.adapters.admobmediation.rewarded_video.a
                val ad = second as RewardedAd?
                val rewardedSession: o_2 = adapter.d as RewardedAdSession
                val params = ad?.let { p_2(PriceReader.extractEstimatedPrice(arrayOf("zzb", "zza", "b", "k", "ae"), it), it.responseInfo.toString()) }
                // Order matters: the session receives params before adapter.e is called with it.
                rewardedSession.e(params)
                (adapter.e as c0_2).b(rewardedSession, params)
            }
            1 -> {
                // Handles a load failure. The code and message of the LoadAdError are copied into
                // a LoadFailure tagged LOAD_ERROR, which is passed with the rewarded session to
                // adapter.e. Kinds 14, 17 and 19 follow the same pattern.
                val adapter = first as com.appodeal.ads.adapters.admobmediation.rewarded_video.a
                val adError2 = second as LoadAdError
                (adapter.e as c0_2).a(adapter.d as RewardedAdSession, LoadFailure(LoadFailure.LOAD_ERROR, adError2.code, adError2.message))
            }
            2 -> {
                val listener = first as FocusListener
                // Converts the AdValue to an estimated price before it reaches the owner's
                // onPaidEvent. Kinds 15, 18 and 21 do the same for their own listener types.
                listener.owner.onPaidEvent(PriceReader.toEstimatedPrice(second as AdValue))
            }
            3 -> {
                // The engine is assigned to playerSession only after its listener is set and its
                // player is attached. If any of these steps throws, engine keeps its earlier
                // value, and the throwable goes to CrashReporter and onError instead. Attaching is
                // skipped when playerHost is null.
                val playerSession = first as PlayerSession
                val mediaId = second as String
                try {
                    val session = g_2.g(playerSession.appContext, mediaId)
                    session.listener = MultiCallback(playerSession, 11)
                    playerSession.playerHost?.attachPlayer(session.player())
                    playerSession.engine = session
                } catch (throwable: Throwable) {
                    CrashReporter.report(throwable)
                    // A throwable without a message is reported as "Unknown error".
                    playerSession.onError(AdError2(throwable.message ?: "Unknown error"))
                }
            }
            4 -> {
                val playerSession = first as PlayerSession
                val uri = second as Uri
                try {
                    // Does nothing while the session has no engine, so kind 3 has to have run for
                    // this session first.
                    playerSession.engine?.let { session ->
                        try {
                            // A failure in setSource is swallowed. sourceUri is recorded only when
                            // setSource returns normally, and prepare is attempted either way.
                            session.setSource(uri)
                            session.sourceUri = uri
                        } catch (ignored: Exception) {
                        }
                        try {
                            session.prepare()
                        } catch (e: Exception) {
                            val error = AdError2(e.message ?: "Unknown error")
                            // A prepare failure is reported only while the engine is not released,
                            // so errors from a released engine are dropped. The listener's target
                            // is cast to PlayerSession to deliver it.
                            if (!session.released.get()) {
                                session.listener?.let { callback ->
                                    (callback.target as PlayerSession).onError(error)
                                }
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    // The outer catch covers anything thrown outside the two inner handlers,
                    // including a failing cast of the listener's target.
                    CrashReporter.report(throwable)
                    playerSession.onError(AdError2(throwable.message ?: "Unknown error"))
                }
            }
            5 -> {
                val tag = first as String
                val violation = second as FragmentException
                // Logs the violation and then rethrows it, so this kind always ends with the
                // violation thrown out of run on whatever thread executes the task.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $tag", violation)
                throw violation
            }
            6 -> {
                val reference = first as SessionReference
                val targetState = second as b_2
                // A session is acquired only while the manager has a non-zero prepareCount and the
                // reference has not been released. Otherwise the reference is left untouched.
                // checkNotNull throws if the manager has no playbackLooper.
                if (!(reference.manager.prepareCount == 0 || reference.released)) {
                    reference.session =
                        reference.manager.acquireSession(Preconditions.checkNotNull(reference.manager.playbackLooper), reference.eventDispatcher, targetState, false)
                    // The reference is added to preacquiredReferences only after acquireSession
                    // has returned.
                    reference.manager.preacquiredReferences.add(reference)
                }
            }
            7 -> {
                val relay = first as FrameErrorRelay
                val error = second as FrameProcessingException
                CompositionPlayer.G(relay.player, "Error processing video frames", error, 7001)
            }
            8 -> {
                val holder = first as StateHolder
                // The event is not handled here. It is wrapped with its holder in a
                // ListenerAdapter and queued with -1 on holder.queue, which has to be an
                // EventQueue.
                val event = second as PendingEvent
                (holder.queue as EventQueue).queueEvent(-1, ListenerAdapter(holder, event))
            }
            9 -> {
                (first as BitmapSink).queueBitmap(second as Bitmap)
            }
            10 -> {
                // Runs when one export step completes. It first merges the step's results into the
                // session's result builder, then moves session.state one step forward.
                val completion = first as ExportCompletion
                val inputsBuilder = second as ImmutableList.Builder<*>
                val sessionRef = completion.sessionRef
                val processedInputs = inputsBuilder.build()
                val encoderInfo = completion.encoderInfo
                // Encoder names overwrite the result only when non-null, so a name set by an
                // earlier step survives a step that reports none.
                val audioEncoderName = encoderInfo.audioEncoder as String?
                val videoEncoderName = encoderInfo.videoEncoder as String?
                val trackType = 2
                val session = sessionRef.session as TranscodeSession
                val resultBuilder = session.resultBuilder
                (resultBuilder.processedInputs as MutableList<Any?>).addAll(processedInputs)
                if (audioEncoderName != null) {
                    resultBuilder.audioEncoderName = audioEncoderName
                }
                if (videoEncoderName != null) {
                    resultBuilder.videoEncoderName = videoEncoderName
                }
                // pendingError is cleared on every completion, before the state is examined.
                session.pendingError = null
                // Transitions are 1 to 2, 2 to 3, 3 to 4 and 5 to 6. State 6 sets resultCode to 1
                // and then finishes. Any other state, 4 included, finishes directly.
                when (session.state) {
                    1 -> {
                        session.state = 2
                        CompositionEdits.keepTrackTypes(Preconditions.checkNotNull(session.composition), ImmutableSet.of(trackType))
                        Preconditions.checkNotNull(session.muxerSink)
                        val muxerSink = session.muxerSink
                        // The muxer sink has to still be in state 1 here, or checkState throws
                        // IllegalStateException. It is then marked 2.
                        Preconditions.checkState(muxerSink.state == 1)
                        muxerSink.state = 2
                        Preconditions.checkNotNull<Any?>(null)
                        throw ClassCastException()
                    }
                    2 -> {
                        // State 2 drops the current muxer sink and starts again with a new sink
                        // that writes to oldFilePath.
                        session.muxerSink = null
                        session.state = 3
                        val muxerSink = MuxerSink(Preconditions.checkNotNull(session.oldFilePath), session.muxerFactory, session.listener, 0, null)
                        val composition = Preconditions.checkNotNull(session.composition)
                        val outputPath = Preconditions.checkNotNull(session.outputPath)
                        // The new composition keeps the track type 1 content of the current
                        // composition. It appends one sequence of track type 2 whose single item
                        // plays the file at outputPath. The whole composition is run as a
                        // transmux.
                        val filtered = CompositionEdits.keepTrackTypes(Preconditions.checkNotNull(composition), ImmutableSet.of(1))
                        val compositionBuilder = filtered.buildUpon()
                        val sequences = ArrayList(filtered.sequences)
                        val clipRangeBuilder = ClipRangeBuilder()
                        val drmBuilder = DrmSettingsBuilder()
                        val streamKeys: List<Nothing> = Collections.emptyList()
                        val subtitleConfigs = ImmutableList.of<Nothing>()
                        val liveBuilder = OrientationProperties()
                        val requestInfo = RequestInfo.EMPTY
                        // The playback source gets DrmSettings only when drmBuilder carries a
                        // scheme UUID; otherwise it has no DRM settings.
                        val uri = if (outputPath == null) null else Uri.parse(outputPath)
                        Preconditions.checkState(true)
                        val playbackSource = if (uri != null) {
                            PlaybackSource(
                                uri, null, if (drmBuilder.schemeUuid as UUID? != null) DrmSettings(drmBuilder) else null, streamKeys, null,
                                subtitleConfigs, -9223372036854775807L
                            )
                        } else {
                            null
                        }
                        // The entry has an empty id and is built from fresh builders, empty
                        // metadata and RequestInfo.EMPTY, so only the uri comes from the session.
                        val mediaEntry = MediaEntry("", ClipSettings(clipRangeBuilder), playbackSource, LiveSettings(liveBuilder), MetadataBundle.EMPTY, requestInfo)
                        val itemBuilder = EditedItemBuilder(mediaEntry)
                        val items = ImmutableList.of(EditedItem(itemBuilder))
                        val trackTypes = ImmutableSet.of(trackType)
                        val sequenceBuilder = EditSequenceBuilder(trackTypes)
                        sequenceBuilder.items.addAll(items)
                        sequences.add(EditSequence(sequenceBuilder))
                        compositionBuilder.setSequences(sequences)
                        compositionBuilder.transmux = true
                        // This composition starts at offset 0, unlike state 5, which starts at a
                        // negative offset.
                        session.startInternal(compositionBuilder.build(), muxerSink, session.listener, 0L)
                    }
                    3 -> {
                        // State 3 copies oldFilePath to outputPath on a separate CopyThread. When
                        // the future completes, FutureCallbackTask(session, 21) runs through a
                        // HandlerExecutor on the session's callbackHandler.
                        session.state = 4
                        val sourcePath = Preconditions.checkNotNull(session.oldFilePath)
                        val sourceFile = File(sourcePath)
                        val targetPath = Preconditions.checkNotNull(session.outputPath)
                        val targetFile = File(targetPath)
                        val future = SettableFuture.create<Any?>()
                        CopyThread(future, sourceFile, targetFile).start()
                        // The pending copy is kept on the session as copyFuture.
                        session.copyFuture = future
                        val callback = FutureCallbackTask(session, 21)
                        val handler = session.callbackHandler
                        // requireNonNull throws NullPointerException when the session has no
                        // callbackHandler.
                        Objects.requireNonNull(handler)
                        Futures.addCallback(future, callback, HandlerExecutor(handler, 1))
                    }
                    5 -> {
                        // State 5 rebuilds the export from the first item of the first sequence.
                        // The new clip runs from 0 to the original clip end, with
                        // relativeToDefaultPosition set and duration 0. The result is a
                        // single-sequence composition started on the existing muxer sink.
                        session.state = 6
                        val firstItem = (Preconditions.checkNotNull(session.composition).sequences[0] as EditSequence).items[0] as EditedItem
                        Preconditions.checkNotNull<ResumeInfo?>(null)
                        val clipRange = firstItem.mediaEntry.clipRange
                        val clipStart = clipRange.start
                        val clipEnd = clipRange.end
                        val composition = session.composition
                        val item = (composition.sequences[0] as EditSequence).items[0] as EditedItem
                        val clipRangeBuilder = ClipRangeBuilder()
                        Preconditions.checkArgument(0L >= 0L)
                        clipRangeBuilder.start = 0L
                        clipRangeBuilder.setEnd(clipEnd)
                        clipRangeBuilder.relativeToDefaultPosition = true
                        val newClipRange = ClipRange(clipRangeBuilder)
                        val mediaEntry = item.mediaEntry
                        val effects = item.effects
                        val entryBuilder = mediaEntry.buildUpon()
                        entryBuilder.clipRange = newClipRange.buildUpon()
                        val trimmedEntry = entryBuilder.build()
                        // The new EffectSet keeps the item's audioProcessors and passes an empty
                        // list as its second argument.
                        val trimmedEffects = EffectSet(effects.audioProcessors, ImmutableList.of())
                        val itemBuilder = item.buildUpon()
                        itemBuilder.mediaEntry = trimmedEntry
                        itemBuilder.setDurationUs(0L)
                        itemBuilder.effects = trimmedEffects
                        val trimmedItem = EditedItem(itemBuilder)
                        val compositionBuilder = composition.buildUpon()
                        val trimmedItems = arrayOf(trimmedItem)
                        val sequenceBuilder = EditSequenceBuilder(*trimmedItems)
                        compositionBuilder.setSequences(ImmutableList.of(EditSequence(sequenceBuilder)))
                        val resumedComposition = compositionBuilder.build()
                        Preconditions.checkNotNull(session.muxerSink)
                        val muxerSink = session.muxerSink
                        // As in state 1, the sink has to be in state 1 before it is marked 2.
                        Preconditions.checkState(muxerSink.state == 1)
                        muxerSink.state = 2
                        // The start offset is the negated clip start. For example, a clipStart of
                        // 3000000 gives an offset of -3000000, and a clipStart of 0 gives an
                        // offset of 0.
                        session.startInternal(resumedComposition, session.muxerSink, session.listener, 0L - clipStart)
                    }
                    6 -> {
                        // Only state 6 sets resultCode to 1 before finish.
                        resultBuilder.resultCode = 1
                        TranscodeSession.finish(session)
                    }
                    else -> {
                        TranscodeSession.finish(session)
                    }
                }
            }
            11 -> {
                // Replaces the blur image view's content with a blurred copy of itself. The view's
                // drawing cache is drawn into a bitmap at 1/sampling size and blurred with
                // BlurRenderer. If RenderScript throws, a software stack blur is used instead. The
                // result is scaled back to the measured size and set as the view's drawable.
                val activity = first as VipActivity
                val entry = second as VipActivityBinding

                View(activity).tag = "a"
                val blurredImageBitmap = BlurSpec()
                // A sampling of 2 halves each side. For example, a view measured 400x300 is
                // blurred at 200x150 and scaled back to 400x300, so a quarter of the pixels are
                // blurred.
                blurredImageBitmap.sampling = 2
                val imageView = entry.blurImage
                // Measured sizes are used, so the view needs to have been measured; an unmeasured
                // view yields 0 here.
                blurredImageBitmap.width = imageView.measuredWidth
                blurredImageBitmap.height = imageView.measuredHeight

                val indexArray = IntArray(2)
                val res = activity.resources
                imageView.isDrawingCacheEnabled = true
                // Destroying the cache before reading drawingCache makes the read build a new
                // snapshot of the view's current content.
                imageView.destroyDrawingCache()
                imageView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_LOW

                val viewBitmap = imageView.drawingCache
                val ctx = imageView.context
                // Integer division rounds down. For example, a measured width of 401 with sampling
                // 2 gives 200.
                indexArray[0] = blurredImageBitmap.width / blurredImageBitmap.sampling
                indexArray[1] = blurredImageBitmap.height / blurredImageBitmap.sampling

                var bitmap: Bitmap? = null
                // If either side rounds down to 0, as happens when a measured size is below
                // sampling, no bitmap is created and bitmap stays null.
                if (indexArray[0] != 0 && indexArray[1] != 0) {
                    var blurred = Bitmap.createBitmap(indexArray[0], indexArray[1], Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(blurred)
                    val sc = 1 / blurredImageBitmap.sampling.toFloat()
                    // Scaling by 1/sampling fits the full-size cache into the smaller bitmap.
                    // FILTER_BITMAP_FLAG below smooths that reduction.
                    canvas.scale(sc, sc)
                    val paint = Paint()
                    paint.flags =
                        Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                    paint.colorFilter =
                        PorterDuffColorFilter(Color.TRANSPARENT, PorterDuff.Mode.SRC_ATOP)
                    canvas.drawBitmap(viewBitmap, 0f, 0f, paint)

                    try {
                        BlurRenderer.blur(ctx, blurred)
                    } catch (runtimeException: RSRuntimeException) {
                        // Stack blur in software when RenderScript is unavailable
                        val skParamWidth = blurred.width
                        val skParamHeight = blurred.height

                        // pix holds ARGB ints row by row, so the pixel at (x, y) is at index
                        // y*width + x.
                        val pix = IntArray(skParamWidth * skParamHeight)
                        blurred.getPixels(pix, 0, skParamWidth, 0, 0, skParamWidth, skParamHeight)

                        // A radius of 25 gives a window of skDiv = 51 pixels. Each pixel is
                        // weighted 26 - |offset|: the center weighs 26 and the outermost pixels
                        // weigh 1.
                        val skRadius = 25
                        val skWidth = skParamWidth - 1
                        val skHeight = skParamHeight - 1
                        val skRadiusPlus1 = skRadius + 1
                        val skDiv = (skRadius shl 1) + 1

                        // skA, skR and skG hold the red, green and blue results of the horizontal
                        // pass, in that order. Alpha is not stored between the passes.
                        val skA = IntArray(pix.size)
                        val skR = IntArray(pix.size)
                        val skG = IntArray(pix.size)

                        // skGet caches clamped neighbour positions. It is sized to the larger side
                        // because both passes reuse it.
                        val skGet = IntArray(skParamWidth.coerceAtLeast(skParamHeight))

                        // The weights sum to 26 + 2·(1+…+25) = 676 = divSum, so skSum[k] = k/676
                        // turns a weighted sum into an average. The largest possible sum, 255·676
                        // = 172380, stays below sumLen = 173056.
                        val divSum = skRadiusPlus1 * skRadiusPlus1
                        val sumLen = 256 * divSum
                        val skSum = IntArray(sumLen)
                        for (k in 0 until sumLen) skSum[k] = k / divSum

                        val h = IntArray(2)
                        h[1] = 3
                        h[0] = skDiv
                        // skStack is a 51x3 ring buffer that holds the RGB values of the pixels
                        // currently in the window.
                        val skStack = ReflectArray.newInstance(Int::class.javaPrimitiveType, *h) as Array<IntArray>

                        var rsum: Int
                        var gsum: Int
                        var bsum: Int
                        var rinsum: Int
                        var ginsum: Int
                        var binsum: Int
                        var routsum: Int
                        var goutsum: Int
                        var boutsum: Int
                        var pStartk = 0
                        var pySkParamWidthk = 0

                        // Horizontal pass. For each row, the window around x = 0 is primed, then
                        // slid one pixel at a time across the row.
                        for (y in 0 until skParamHeight) {
                            rinsum = 0; ginsum = 0; binsum = 0
                            routsum = 0; goutsum = 0; boutsum = 0
                            rsum = 0; gsum = 0; bsum = 0
                            for (i in -skRadius..skRadius) {
                                // Offsets below 0 are clamped to the row's first pixel and offsets
                                // above width-1 to its last pixel, so the row's edge pixels are
                                // repeated past the border.
                                val p = pix[pStartk + min(skWidth, max(i, 0))]
                                val sir = skStack[i + skRadius]
                                sir[0] = (p and 0xff0000) shr 16
                                sir[1] = (p and 0x00ff00) shr 8
                                sir[2] = p and 0x0000ff
                                val rbs = skRadiusPlus1 - abs(i)
                                rsum += sir[0] * rbs
                                gsum += sir[1] * rbs
                                bsum += sir[2] * rbs
                                // The in-sums cover the right half of the window (offsets above
                                // 0). The out-sums cover the left half and the center.
                                if (i > 0) {
                                    rinsum += sir[0]
                                    ginsum += sir[1]
                                    binsum += sir[2]
                                } else {
                                    routsum += sir[0]
                                    goutsum += sir[1]
                                    boutsum += sir[2]
                                }
                            }
                            var stackPointer = skRadius
                            for (x in 0 until skParamWidth) {
                                skA[pStartk] = skSum[rsum]
                                skR[pStartk] = skSum[gsum]
                                skG[pStartk] = skSum[bsum]
                                // Each slide subtracts the out-sums, drops the leaving pixel from
                                // them, and loads the entering pixel into its slot and the
                                // in-sums. It then adds the in-sums and moves the new center from
                                // the in-sums to the out-sums. This keeps the weighted sum correct
                                // without re-adding all 51 pixels.
                                rsum -= routsum; gsum -= goutsum; bsum -= boutsum
                                var stackStart = skStack[(stackPointer + skRadiusPlus1) % skDiv]
                                routsum -= stackStart[0]; goutsum -= stackStart[1]; boutsum -= stackStart[2]
                                // Filled only on row 0 and reused for later rows, because the
                                // clamped index of the entering pixel depends only on x. For
                                // example, with width 200 and x = 180, the index is min(206, 199)
                                // = 199.
                                if (y == 0) skGet[x] = min(x + skRadiusPlus1, skWidth)
                                val p = pix[pySkParamWidthk + skGet[x]]
                                stackStart[0] = (p and 0xff0000) shr 16
                                stackStart[1] = (p and 0x00ff00) shr 8
                                stackStart[2] = p and 0x0000ff
                                rinsum += stackStart[0]; ginsum += stackStart[1]; binsum += stackStart[2]
                                rsum += rinsum; gsum += ginsum; bsum += binsum
                                stackPointer = (stackPointer + 1) % skDiv
                                stackStart = skStack[stackPointer % skDiv]
                                routsum += stackStart[0]; goutsum += stackStart[1]; boutsum += stackStart[2]
                                rinsum -= stackStart[0]; ginsum -= stackStart[1]; binsum -= stackStart[2]
                                pStartk++
                            }
                            pySkParamWidthk += skParamWidth
                        }
                        // Vertical pass. It runs over the horizontal results with the same sliding
                        // scheme and writes the final colors back into pix.
                        for (x in 0 until skParamWidth) {
                            rinsum = 0; ginsum = 0; binsum = 0
                            routsum = 0; goutsum = 0; boutsum = 0
                            rsum = 0; gsum = 0; bsum = 0
                            // Priming starts 25 rows above the top. max(0, …) clamps those rows to
                            // row 0.
                            pySkParamWidthk = -skRadius * skParamWidth
                            for (i in -skRadius..skRadius) {
                                pStartk = max(0, pySkParamWidthk) + x
                                val sir = skStack[i + skRadius]
                                sir[0] = skA[pStartk]
                                sir[1] = skR[pStartk]
                                sir[2] = skG[pStartk]
                                val rbs = skRadiusPlus1 - abs(i)
                                rsum += skA[pStartk] * rbs
                                gsum += skR[pStartk] * rbs
                                bsum += skG[pStartk] * rbs
                                if (i > 0) {
                                    rinsum += sir[0]
                                    ginsum += sir[1]
                                    binsum += sir[2]
                                } else {
                                    routsum += sir[0]
                                    goutsum += sir[1]
                                    boutsum += sir[2]
                                }
                                // Advancing stops once i reaches skHeight, so priming never steps
                                // past the last row of a short image.
                                if (i < skHeight) pySkParamWidthk += skParamWidth
                            }
                            pStartk = x
                            var stackPointer = skRadius
                            for (y2 in 0 until skParamHeight) {
                                // The mask keeps each pixel's original alpha byte and replaces
                                // only the red, green and blue bytes.
                                pix[pStartk] =
                                    ((pix[pStartk] and -0x1000000) or
                                            (skSum[rsum] shl 16) or (skSum[gsum] shl 8) or skSum[bsum])
                                rsum -= routsum; gsum -= goutsum; bsum -= boutsum
                                var stackStart = skStack[(stackPointer + skRadiusPlus1) % skDiv]
                                routsum -= stackStart[0]; goutsum -= stackStart[1]; boutsum -= stackStart[2]
                                // Here skGet caches the start offset of the row 26 below, clamped
                                // to the last row, and it is filled while x is 0. For example,
                                // with height 150 and y2 = 130, the value is min(156, 149)·width.
                                if (x == 0) skGet[y2] = min(y2 + skRadiusPlus1, skHeight) * skParamWidth
                                val p = x + skGet[y2]
                                stackStart[0] = skA[p]
                                stackStart[1] = skR[p]
                                stackStart[2] = skG[p]
                                rinsum += stackStart[0]; ginsum += stackStart[1]; binsum += stackStart[2]
                                rsum += rinsum; gsum += ginsum; bsum += binsum
                                stackPointer = (stackPointer + 1) % skDiv
                                stackStart = skStack[stackPointer]
                                routsum += stackStart[0]; goutsum += stackStart[1]; boutsum += stackStart[2]
                                rinsum -= stackStart[0]; ginsum -= stackStart[1]; binsum -= stackStart[2]
                                pStartk += skParamWidth
                            }
                        }
                        blurred.setPixels(pix, 0, skParamWidth, 0, 0, skParamWidth, skParamHeight)
                    }

                    // The result is scaled up to the measured size and the small bitmap is
                    // recycled. With a sampling of 1 the blurred bitmap is used as it is.
                    if (blurredImageBitmap.sampling != 1) {
                        val scaled = Bitmap.createScaledBitmap(blurred, blurredImageBitmap.width, blurredImageBitmap.height, true)
                        blurred.recycle()
                        blurred = scaled
                    }
                    bitmap = blurred
                }

                viewBitmap?.recycle()

                imageView.setImageDrawable(BitmapDrawable(res, bitmap))
            }
            12 -> {
                InMobiBanner.a(first as InMobiBanner, second as Function0<*>)
            }
            13 -> {
                PangleInterstitialAdapter.a(first as PangleInterstitialAdapter, second as Activity)
            }
            14 -> {
                // Same failure wrapping as kind 1, except that this adapter keeps the listener in
                // f and the session in e.
                val adapter = first as com.appodeal.ads.adapters.admobmediation.mrec.a
                val adError2 = second as LoadAdError
                (adapter.f as c0_2).a(
                    adapter.e as MrecAdSession,
                    LoadFailure(LoadFailure.LOAD_ERROR, adError2.code, adError2.message)
                )
            }
            15 -> {
                val listener = first as MrecPaidListener
                listener.owner.onPaidEvent(AdValuePrices.toEstimatedPrice(second as AdValue))
            }
            16 -> {
                // Same steps as kinds 0 and 20, applied to an AdManagerInterstitialAd. params
                // stays null when the ad is null.
                val adapter = first as com.appodeal.ads.adapters.notsy.interstitial.a
                val ad = second as AdManagerInterstitialAd?
                val interstitialSession: o_2 = adapter.d as InterstitialAdSession
                val params = ad?.let {
                    p_2(
                        AdValuePrices.extractEstimatedPrice(arrayOf("zzc", "zza", "a", "a", "k", "ae"), ad),
                        ad.responseInfo.toString()
                    )
                }
                interstitialSession.e(params)
                (adapter.e as c0_2).b(interstitialSession, params)
            }
            17 -> {
                val adapter = first as com.appodeal.ads.adapters.notsy.interstitial.a
                val adError2 = second as LoadAdError
                (adapter.e as c0_2).a(
                    adapter.d as InterstitialAdSession,
                    LoadFailure(LoadFailure.LOAD_ERROR, adError2.code, adError2.message)
                )
            }
            18 -> {
                val listener = first as InterstitialPaidListener
                listener.owner.onPaidEvent(AdValuePrices.toEstimatedPrice(second as AdValue))
            }
            19 -> {
                val adapter = first as com.appodeal.ads.adapters.admobmediation.rewarded_video.a
                val adError2 = second as LoadAdError
                (adapter.e as c0_2).a(
                    adapter.d as RewardedVideoSession,
                    LoadFailure(LoadFailure.LOAD_ERROR, adError2.code, adError2.message)
                )
            }
            20 -> {
                // Same steps as kind 0: the price and response info go to the session's e first,
                // then to adapter.e's b.
                val adapter = first as com.appodeal.ads.adapters.admobmediation.rewarded_video.a
                val ad = second as RewardedAd?
                val rewardedSession: o_2 = adapter.d as RewardedVideoSession
                val params = ad?.let {
                    p_2(
                        AdValuePrices.extractEstimatedPrice(arrayOf("zzb", "zza", "b", "k", "ae"), ad),
                        ad.responseInfo.toString()
                    )
                }
                rewardedSession.e(params)
                (adapter.e as c0_2).b(rewardedSession, params)
            }
            21 -> {
                val listener = first as RewardedPaidListener
                listener.owner.onPaidEvent(AdValuePrices.toEstimatedPrice(second as AdValue))
            }
            22 -> run {
                val playbackInfo = first as StateHolder
                // The holder always ends up holding second. The renderer messages and the event
                // are sent only when the new value differs from the old one. For example, 5 to 5
                // does nothing, while 5 to 7 sends 7.
                val currentValue = playbackInfo.value
                playbackInfo.value = second
                if (currentValue != playbackInfo.value) {
                    val player = (playbackInfo.listener as PlayerComponentListener).player
                    // On this changed path, both the old and the new value have to be Int, or the
                    // casts throw.
                    currentValue as Int
                    val value = second as Int

                    // Checks the application thread first. Then message 10 with the value goes to
                    // renderer targets 1 and 2, and event 21 goes to the listeners.
                    player.verifyApplicationThread()
                    player.sendRendererMessage(1, 10, value)
                    player.sendRendererMessage(2, 10, value)
                    val listeners = player.listeners
                    listeners.sendEvent(21, SessionIdEvent(value, 2))
                }
            }
            23 -> {
                val monitor = first as NetworkTypeMonitor
                val context = second as Context
                val intentFilter = IntentFilter()
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
                // The receiver registered for CONNECTIVITY_ACTION is a d_2 built around the
                // monitor with 14.
                context.registerReceiver(d_2(monitor, 14), intentFilter)
            }
            24 -> {
                val filter = first as d_2
                val context = second as Context
                val monitor = filter.owner as NetworkTypeMonitor
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager?
                var connectionType = 0
                run detect@{
                    // With no ConnectivityManager, the type stays 0.
                    if (connectivityManager == null) return@detect
                    val networkInfo = try {
                        connectivityManager.activeNetworkInfo
                    } catch (e: SecurityException) {
                        // type stays unknown
                        return@detect
                    }
                    // A missing or disconnected network gives 1 before the transport type is
                    // examined.
                    if (networkInfo == null || !networkInfo.isConnected) {
                        connectionType = 1
                    } else {
                        when (networkInfo.type) {
                            ConnectivityManager.TYPE_WIFI -> connectionType = 2
                            ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI -> {
                                when (networkInfo.subtype) {
                                    TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE -> connectionType =
                                        3
                                    TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA ->
                                        connectionType = 4
                                    TelephonyManager.NETWORK_TYPE_LTE -> {
                                        connectionType = 5
                                    }
                                    // Subtype 18 is reported as 2, the same code as Wi-Fi.
                                    18 -> connectionType = 2
                                    // Subtype 20 gives 9 only on SDK 29 or later; on older SDKs
                                    // connectionType stays 0.
                                    20 -> if (DeviceInfo.SDK_INT >= 29) connectionType = 9
                                    else -> connectionType = 6
                                }
                            }
                            // WiMAX shares code 5 with LTE.
                            ConnectivityManager.TYPE_WIMAX -> connectionType = 5
                            ConnectivityManager.TYPE_ETHERNET -> connectionType = 7
                            else -> connectionType = 8
                        }
                    }
                }
                // On SDK 31 or later, code 5 (LTE or WiMAX) is passed to
                // TabsProvider.networkChangePollingCallback instead of being reported. For
                // example, LTE on SDK 33 takes that path, while LTE on SDK 30 calls
                // updateNetworkType(5).
                if (DeviceInfo.SDK_INT >= 31 && connectionType == 5) {
                    TabsProvider.networkChangePollingCallback(context, monitor)
                } else {
                    monitor.updateNetworkType(connectionType)
                }
            }
            25 -> {
                val controller = first as PlaylistController
                val update = second as PlaylistUpdate
                ((controller.callbacks.owner as PlaylistManager).tracker.playlistBundles[update.uri] as PlaylistBundle).loadPlaylist(true)
            }
            26 -> {
                // The player's image output hand-over (media3-ui's private setImage): the image view shows the bitmap.
                (first as PlayerView).findViewById<ImageView>(androidx.media3.ui.R.id.exo_image)?.apply {
                    // If the PlayerView has no exo_image child, nothing happens. Otherwise the
                    // image view becomes visible even if it was hidden before.
                    setImageBitmap(second as Bitmap)
                    visibility = View.VISIBLE
                }
            }
            27 -> {
                val textView = first as TextView
                val windowManager = second as WindowManager
                // Removal is attempted only while the view is attached, and runCatching swallows
                // any failure from removeView.
                if (textView.isAttachedToWindow) {
                    runCatching { windowManager.removeView(textView) }
                }
            }
            28 -> {
                val live = first as LiveDashboardCard
                (second as Bitmap).let {
                    live.previewImage.setImageBitmap(it)
                    // The live badge is shown only when statusDot is visible. It is never hidden
                    // here, so a badge that is already visible stays visible.
                    if (live.statusDot.visibility == View.VISIBLE) {
                        live.liveBadge.visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                // Runs for every kind not matched above, negative values included.
                PangleRewardedAdapter.b(first as PangleRewardedAdapter, second as Activity)
            }
        }
    }
}
