/*
 * Bundles many unrelated single-method callbacks into one class with four untyped captured slots.
 * Each override casts those slots to the types it needs, so an instance works only for the
 * callback whose values it was built with; the casts in any other override would not match. The
 * overrides cover a Firestore batch write for a channel promotion, filling a Sentry event with
 * app, device and user tags, marking video tracks as eligible against a viewport, draining a
 * directory of cached files, fitting child margins to window insets, handing a loaded native ad to
 * a banner callback and settling the first Firestore user. The remaining overrides pass their
 * slots and arguments straight on to static helpers elsewhere. No state is shared between calls
 * beyond the four slots.
 */
package app.callbacks

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat

import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.discover.data.PromotionDoc
import com.applovin.impl.n2_2
import com.applovin.impl.v2
import com.applovin.impl.w2_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.appodeal.ads.adapters.admob.R
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.ext.toMap
import com.appodeal.ads.modules.common.internal.data.ApplicationData
import com.appodeal.ads.modules.common.internal.data.DeviceData
import com.appodeal.ads.modules.common.internal.data.UserPersonalData
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.services.sentry_analytics.d_2
import com.appodeal.ads.services.sentry_analytics.e_2
import com.appodeal.ads.unified.UnifiedBannerCallback
import com.appodeal.ads.unified.UnifiedBannerParams
import com.appodeal.ads.utils.Log
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.common.collect.ImmutableList
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.firestore.auth.User
import com.google.firebase.firestore.core.FirestoreClient
import com.google.firebase.firestore.util.Assert
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.firestore.util.Listener
import com.yandex.div.core.view2.spannable.ImageSpan
import com.vallania.sdk.flow.components.IComponent
import com.vallania.sdk.flow.components.PostVideoRouterComponent

import io.sentry.ILogger
import io.sentry.l6_2
import io.sentry.m5_2
import io.sentry.protocol.DebugImage
import io.sentry.r7_2
import io.sentry.v5_2

import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.jvm.internal.Ref
import kotlin.math.pow

import org.json.JSONObject

import app.admath.AdMath
import app.admedia.AdTrackGroup
import app.adtracks.AdSelectionParameters
import app.adtracks.AdTrackInfoFactory
import app.adtracks.AdVideoTrackCandidate
import app.discover.SharePicks
import app.discover.ChannelPromotionManager
import app.graphics.EdgeInsets
import app.jobs.BackgroundJob
import app.media.PlayerTrackGroup
import app.mediamath.PlayerMath
import app.streaming.BroadcastRepository
import app.live.ui2.LiveOverlayLayout
import app.live.ui2.SafeEdges
import app.tracks.SelectionParameters
import app.tracks.TrackInfoFactory
import app.tracks.VideoTrackCandidate
import ui.view.tree.ViewListener
import com.dalnetix.lily.live.services.CaseDispatcher

/**
 * The slots are read by position, and their meaning changes per override: slot 1 is a PromotionDoc
 * in apply, a Context in b, an AdSelectionParameters in selectTracks and a ConstraintLayout in
 * onApplyWindowInsets.
 */
class NativeAdLoadedListener(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val captured4: Any?,
) : com.applovin.impl.d_2.b_2, w2_2.a, UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    com.applovin.impl.sdk.d_2.c_2, NativeAd.OnNativeAdLoadedListener, l6_2, Listener<User>,
    com.vallania.sdk.flow.components.endcard.d_2, TrackInfoFactory, BackgroundJob,
    ImageSpan.OnAccessibilityClickAction, AdTrackInfoFactory, WriteBatch.Function, ViewListener {

    /**
     * Drops the manager and shifts the other four arguments into the slots, so apply finds the
     * promotion in slot 1, the values in 2, the channel in 3 and the picks in 4; apply reaches
     * ChannelPromotionManager only through its static members.
     */
    constructor(
        manager: ChannelPromotionManager,
        promotion: PromotionDoc,
        values: Map<String, Any?>,
        channel: ChannelInfo,
        picks: SharePicks,
    ) : this(promotion, values, channel, picks)

    /**
     * Passes the four slots and the activity in this order; the activity must be a
     * MaxDebuggerAdUnitDetailActivity or the cast fails before the call.
     */
    override fun a(activity: Activity) {
        com.applovin.impl.l.b(
            captured1 as v2,
            captured2 as com.applovin.impl.n_2,
            captured3 as com.applovin.impl.o_2,
            captured4 as com.applovin.impl.sdk.l,
            activity as MaxDebuggerAdUnitDetailActivity
        )
    }

    /**
     * Both writes are staged on the same batch, so the promotion update and the consent writes are
     * committed together or not at all.
     */
    override fun apply(batch: WriteBatch) {
        val promotion = captured1 as PromotionDoc
        val values = captured2 as Map<String, Any>
        val channel = captured3 as ChannelInfo
        val picks = captured4 as SharePicks
        // Only the keys present in values are written to the promotion document; fields missing
        // from the map keep their stored values.
        batch.update(ChannelPromotionManager.promotionDocument(promotion.id), values)
        // Consents are written for promotion.ownerUid, the promotion's owner, and not for whoever
        // runs the batch.
        ChannelPromotionManager.writeConsents(batch, promotion.ownerUid, channel, picks)
    }

    /**
     * Modifies the event in place in a fixed order. Threads get a mechanism first, so the
     * was_caught tag computed later can see the mechanisms added here. Then come the tags, the
     * nested appodeal extra and one appended debug image.
     */
    override fun b(event: m5_2, hint: io.sentry.n0_2): m5_2 {
        val context = captured1 as Context
        val applicationData = captured2 as ApplicationData
        val userData = captured3 as UserPersonalData
        val deviceData = captured4 as DeviceData

        // Threads without a mechanism are marked as caught by the SDK
        event.d()?.onEach { thread ->
            if (thread.g == null) {
                // A new mechanism is attached only to threads that have none, and existing
                // mechanisms are left as they are, so was_caught can be true both for threads
                // marked here and for threads that already carried this name.
                io.sentry.protocol.o_2().apply {
                    b = "CaughtExceptionHandler"
                    c = "This exception was caught by the Appodeal SDK"
                    e = true
                }.also { thread.g = it }
            }
        }
        // This assignment replaces whatever the event held in this field rather than merging into
        // it.
        event.j = io.sentry.protocol.j0_2().apply { d = applicationData.getPackageName(context) }

        // network takes the first name found by three lookups tried in order (the last resumed
        // activity name, then the frame from the hint, then the event itself) and falls back to
        // UserApp when none matches. Byte counts are divided by 1024^3 before formatting, so
        // 3221225472 bytes becomes 3.0. was_caught is false when the thread list is null or empty.
        event.c(
            mapOf(
                "os" to "Android",
                "os.version" to deviceData.getOsBuildVersion(),
                "release" to applicationData.getSdkVersion(),
                "network" to (applicationData.getLastResumedActivityName()
                    ?.let { activityName -> d_2.d.firstOrNull { e_2.b(activityName, it) } }?.name
                    ?: hint.e?.b?.let { frame -> d_2.d.firstOrNull { e_2.c(frame.c, it, 3) } }?.name
                    ?: d_2.d.firstOrNull { e_2.a(event, it) }?.name
                    ?: "UserApp"),
                "target_sdk" to applicationData.getTargetSdkVersion(context),
                "idfa" to userData.getIfa(),
                "framework" to applicationData.getFrameworkName(),
                "framework_version" to applicationData.getFrameworkVersion(),
                "plugin_version" to applicationData.getPluginVersion(),
                "package" to applicationData.getPackageName(context),
                "package_version" to applicationData.getVersionName(context),
                "package_code" to applicationData.getVersionCode(context).toString(),
                "brand" to deviceData.getBrandName(),
                "language" to deviceData.getDeviceLanguage(),
                "manufacturer" to deviceData.getBrandName(),
                "model" to deviceData.getModelName(false),
                "rooted" to deviceData.isDeviceRooted().toString(),
                "device_name" to deviceData.getDeviceName(context, false),
                "simulator" to deviceData.isDeviceEmulator().toString(),
                "timezone" to deviceData.getTimeZone(),
                "country" to userData.getCountry(),
                "ram_size_gb" to e_2.a.format(deviceData.getAppRamSize(context, false) / 1024.0.pow(3.0)),
                "ram_free_gb" to e_2.a.format(deviceData.getTotalFreeRam(context, false) / 1024.0.pow(3.0)),
                "storage_size_gb" to e_2.a.format(deviceData.getStorageSize(false) / 1024.0.pow(3.0)),
                "storage_free_gb" to e_2.a.format(deviceData.getStorageFree(false) / 1024.0.pow(3.0)),
                "low_memory" to deviceData.getLowRamMemoryStatus(context).toString(),
                "appodeal_was_initialized" to applicationData.isAppodealInitialized().toString(),
                "appodeal_was_initializing" to applicationData.isAppodealInitializing().toString(),
                "crash_contains_appodeal" to (d_2.d.firstOrNull { e_2.a(event, it) } != null).toString(),
                "segment_id" to applicationData.getSegmentId().toString(),
                "last_activity" to applicationData.getLastResumedActivityName(),
                "was_caught" to (event.d()?.let { threads ->
                    threads.isNotEmpty() && threads.any { it.g?.b == "CaughtExceptionHandler" }
                } == true).toString(),
            )
        )

        // The nested map is stored under the appodeal key of the event's extras, and token and ext
        // are first turned into maps with toMap.
        mapOf(
            "sdk" to applicationData.getSdkVersion(),
            "last_activity" to applicationData.getLastResumedActivityName(),
            "app_key" to applicationData.getSdkKey(),
            "idfa" to userData.getIfa(),
            "adidg" to userData.wasAdIdGenerated(),
            "timestamp" to deviceData.getTimeStamp(),
            "framework" to applicationData.getFrameworkName(),
            "framework_version" to applicationData.getFrameworkVersion(),
            "plugin_version" to applicationData.getPluginVersion(),
            "segment_id" to applicationData.getSegmentId(),
            "session_uuid" to applicationData.getSessionUuid(),
            "session_uptime" to applicationData.getUptime(),
            "session_uptime_m" to applicationData.getUptimeMono(),
            "token" to userData.getCachedToken().toMap(),
            "ext" to userData.getExtraData().toMap(),
            "package" to applicationData.getPackageName(context),
            "package_version" to applicationData.getVersionName(context),
            "package_code" to applicationData.getVersionCode(context),
        ).also {
            // The extras map is created first so that the put below has somewhere to write.
            if (event.p == null) event.p = HashMap()
            if (it == null) event.p?.remove("appodeal") else
                event.p["appodeal"] = it
        }
        // Check if there is no debug image list exist and creates a new one if necessary
        if (event.o == null) {
            event.o = io.sentry.protocol.f_2()
        }
        // The container can exist without its list, so the list is checked and created on its own.
        if (event.o?.c == null) {
            event.o?.b(ArrayList())
        }
        // Add proguard uuid to the list
        event.o?.c?.add(DebugImage().apply {
            // One proguard entry is appended each time an event passes through here, and nothing
            // checks whether an equal entry is already present.
            type = "proguard"
            uuid = "9024c795-b706-4958-abcb-b37c9e6d17da"
        })

        // The same event instance is returned, carrying every change made above.
        return event
    }

    /**
     * Marks each track in the group as within constraints or not. Slots hold the selection
     * parameters, a channel string, an array indexed by the renderer index i, and an optional size
     * that overrides the viewport. The limit is the pixel count of the smallest track that still
     * fills about 98% of its viewport-fitted size.
     */
    override fun selectTracks(
        i: Int,
        group: AdTrackGroup,
        trackIndexes: IntArray,
    ): ImmutableList<AdVideoTrackCandidate> {
        val parameters = captured1 as AdSelectionParameters
        val channel = captured2 as String
        val widths = captured3 as IntArray
        val maxSize = captured4 as Point?

        val i1 = widths[i]
        // A non-null maxSize replaces the viewport size on both axes. Int.MAX_VALUE on either axis
        // means unbounded and skips the limit search.
        val x = (maxSize?.x ?: parameters.intViewportWidth)
        val y = (maxSize?.y ?: parameters.intViewportHeight)

        // Int.MAX_VALUE means no limit was found. It stays that way when the viewport is unbounded
        // or no track qualifies, and then every track passes.
        var eligiblePixelCount = Int.MAX_VALUE

        if (x != Int.MAX_VALUE && y != Int.MAX_VALUE) {
            for (trackIndex in 0 until group.length) {
                val format = group.formats[trackIndex]
                val width = format.u
                val height = format.v

                if (width > 0 && height > 0) {
                    val viewportWidth: Int
                    val viewportHeight: Int
                    // Swaps the viewport axes when the track's orientation differs from the
                    // viewport's and rotation is allowed; a 1920x1080 track with a 1080x1920
                    // viewport is then fitted against 1920x1080.
                    if (parameters.orientationMayChange && ((width > height) != (x > y))) {
                        viewportWidth = y
                        viewportHeight = x
                    } else {
                        viewportWidth = x
                        viewportHeight = y
                    }
                    // Aspect ratios are compared by cross-multiplying. For a 1280x720 track in a
                    // 1920x1080 viewport, 1280*1080 = 1382400 >= 720*1920 = 1382400, so the width
                    // is pinned at 1920 and the height comes from AdMath.divide(1382400, 1280).
                    val maxVideoSize = if (width * viewportHeight >= height * viewportWidth) {
                        // Horizontal format for the given viewport.
                        Point(viewportWidth, AdMath.divide(height * viewportWidth, width))
                    } else {
                        // Vertical format for the given viewport.
                        Point(AdMath.divide(width * viewportHeight, height), viewportHeight)
                    }

                    val maxPixelsToRetainForViewport = format.u * height
                    // A track qualifies only if both sides reach 98% of the fitted size, and among
                    // qualifying tracks the smallest pixel count wins. With a fitted 1920x1080 the
                    // thresholds are 1881 and 1058, so a 1920x1080 track qualifies with 2073600
                    // pixels and a 1280x720 one does not.
                    if (format.u >= (maxSize(maxVideoSize.x))
                        && height >= (maxSize(maxVideoSize.y))
                        && maxPixelsToRetainForViewport < eligiblePixelCount
                    ) {
                        eligiblePixelCount = maxPixelsToRetainForViewport
                    }
                }
            }
        }

        return ImmutableList.builder<AdVideoTrackCandidate>().also { list ->
            for (trackIndex in 0 until group.length) {
                val format = group.formats[trackIndex]
                // The count is -1 when either dimension is -1. Such tracks fail whenever a limit
                // was found.
                val pixelCount = if (format.u != -1 && format.v != -1) format.u * format.v else -1
                // Tracks at or below the limit pass, so lower resolutions stay eligible while
                // anything larger than the chosen track is marked as outside the constraints.
                val isWithinConstraints = eligiblePixelCount == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= eligiblePixelCount)
                // trackIndexes is read at each track position, so it must hold at least
                // group.length entries; the value at widths[i] goes to every candidate.
                list.add(AdVideoTrackCandidate(i, group, trackIndex, parameters, trackIndexes[trackIndex], channel, i1, isWithinConstraints))
            }
        }.build()
    }

    // Smallest accepted size in one dimension: 98% of the viewport-fitted size
    private fun maxSize(size: Int): Int = (size * 0.98f).toInt()

    /**
     * Slots hold a logger, a directory label, the options and the cache directory. Files accepted
     * by the a0_2 filter are visited one by one. Non-files and paths already in processedFiles are
     * skipped, and the loop stops once rate limiting is active. Each remaining file goes to
     * options.b with a hint built from its path.
     */
    override fun processCachedFiles() {
        val logger = captured1 as ILogger
        // The label is wrapped in an array so it can be spread into the vararg logging call.
        val cacheKey = arrayOf(captured2 as String)
        val dirPath = cacheKey[0]
        val options = captured3 as io.sentry.c0_2
        val cacheDir = captured4 as File

        logger.g(v5_2.DEBUG, "Started processing cached files from %s", *cacheKey)
        // processedFiles is both checked here and handed to every b0_2 hint, so the loop and the
        // hints work on the same collection.
        val processedFiles: r7_2 = options.d
        val logger1: ILogger = options.b
        try {
            logger1.g(v5_2.DEBUG, "Processing dir. %s", cacheDir.absolutePath)
            val files: Array<out File>? = cacheDir.listFiles(io.sentry.a0_2(options, 0))
            // File.listFiles returns null when the path is not a directory or cannot be read; that
            // case is only logged.
            if (files == null) {
                logger1.g(
                    v5_2.ERROR,
                    "Cache dir %s is null or is not a directory.",
                    cacheDir.absolutePath
                )
            } else {
                logger1.g(
                    v5_2.DEBUG,
                    "Processing %d items from cache dir %s",
                    files.size,
                    cacheDir.absolutePath,
                )
                for (file in files) {
                    if (!file.isFile()) {
                        logger1.g(v5_2.DEBUG, "File %s is not a File.", file.absolutePath)
                        continue
                    }
                    val absolutePath = file.getAbsolutePath()
                    if (processedFiles.contains(absolutePath)) {
                        logger1.g(
                            v5_2.DEBUG,
                            "File '%s' has already been processed so it will not be processed again.",
                            absolutePath
                        )
                        continue
                    }
                    // Stop processing while rate limiting is active
                    val rateLimiter = options.a.v()
                    if (rateLimiter != null && rateLimiter.d(io.sentry.p_2.All)) {
                        logger1.g(v5_2.INFO, "DirectoryProcessor, rate limiting active.")
                        // break rather than continue: once limited, all remaining files are left
                        // for a later run.
                        break
                    }
                    logger1.g(v5_2.DEBUG, "Processing file: %s", absolutePath)
                    options.b(
                        file,
                        io.sentry.util.e_2.a(io.sentry.b0_2(options.c, options.b, absolutePath, processedFiles))
                    )
                    // A 100 ms pause follows every processed file, so 50 files take at least five
                    // seconds.
                    Thread.sleep(100L)
                }
            }
        } catch (e: Throwable) {
            // Any Throwable, including an interruption during the sleep, ends the loop and is
            // logged, not rethrown.
            logger1.f(
                v5_2.ERROR,
                e,
                "Failed processing '%s'",
                cacheDir.absolutePath
            )
        }
        // Uses the outer logger and runs even after a failure was caught above.
        logger.g(v5_2.DEBUG, "Finished processing cached files from %s", dirPath)
    }

    /**
     * Uses the same limit search as selectTracks, with PlayerMath for the division and
     * PlayerTrackGroup formats; only the per-track pixel count in the second loop is computed
     * differently.
     */
    override fun selectFormats(
        i: Int,
        group: PlayerTrackGroup,
        trackIndexes: IntArray,
    ): ImmutableList<VideoTrackCandidate> {
        val parameters = captured1 as SelectionParameters
        val channel = captured2 as String
        val widths = captured3 as IntArray
        val maxSize = captured4 as Point?

        val i1 = widths[i]
        val x = (maxSize?.x ?: parameters.intViewportWidth)
        val y = (maxSize?.y ?: parameters.intViewportHeight)

        var eligiblePixelCount = Int.MAX_VALUE

        if (x != Int.MAX_VALUE && y != Int.MAX_VALUE) {
            for (trackIndex in 0 until group.length) {
                val format = group.formats[trackIndex]
                val width = format.u
                val height = format.v

                if (width > 0 && height > 0) {
                    val viewportWidth: Int
                    val viewportHeight: Int
                    if (parameters.orientationMayChange && ((width > height) != (x > y))) {
                        viewportWidth = y
                        viewportHeight = x
                    } else {
                        viewportWidth = x
                        viewportHeight = y
                    }
                    val maxVideoSize = if (width * viewportHeight >= height * viewportWidth) {
                        // Horizontal format for the given viewport.
                        Point(viewportWidth, PlayerMath.divide(height * viewportWidth, width))
                    } else {
                        // Vertical format for the given viewport.
                        Point(PlayerMath.divide(width * viewportHeight, height), viewportHeight)
                    }

                    val maxPixelsToRetainForViewport = format.u * height
                    if (format.u >= (maxSize(maxVideoSize.x))
                        && height >= (maxSize(maxVideoSize.y))
                        && maxPixelsToRetainForViewport < eligiblePixelCount
                    ) {
                        eligiblePixelCount = maxPixelsToRetainForViewport
                    }
                }
            }
        }

        return ImmutableList.builder<VideoTrackCandidate>().also { list ->
            for (trackIndex in 0 until group.length) {
                // The count comes from format.b() rather than width times height. A result of -1
                // is treated as unknown and fails whenever a limit exists.
                val pixelCount: Int = group.formats[trackIndex].b()
                val isWithinConstraints =
                    eligiblePixelCount == Int.MAX_VALUE || (pixelCount != -1 && pixelCount <= eligiblePixelCount)
                list.add(
                    VideoTrackCandidate(
                        i,
                        group,
                        trackIndex,
                        parameters,
                        trackIndexes[trackIndex],
                        channel,
                        i1,
                        isWithinConstraints
                    )
                )
            }
        }.build()
    }

    /**
     * Slots hold the layout, the overlay and two view sets. For each side the safe edge is the
     * larger of the two inset kinds, and left and right are mapped to start and end by layout
     * direction. The edges are pushed to the overlay, then each eligible child's margins are
     * rebuilt from its remembered initial margins.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = captured1 as ConstraintLayout
        val overlay = captured2 as LiveOverlayLayout
        val additionalPaddingViews = captured3 as Set<View>
        val animatedViews = captured4 as Set<View>

        // Insets
        val systemInsets: EdgeInsets = insets.a.getInsets(7)
        // The two inset masks are read separately so each side can take whichever is larger.
        val cutoutInsets: EdgeInsets = insets.a.getInsets(128)

        val isRTL = layout.layoutDirection == View.LAYOUT_DIRECTION_RTL

        val leftInset = Math.max(systemInsets.left, cutoutInsets.left)
        val rightInset = Math.max(systemInsets.right, cutoutInsets.right)
        // In RTL a left inset of 0 and a right inset of 48 give start 48 and end 0.
        val edges = SafeEdges(
            if (isRTL) rightInset else leftInset, // Start
            if (isRTL) leftInset else rightInset, // End
            Math.max(systemInsets.top, cutoutInsets.top),
            Math.max(systemInsets.bottom, cutoutInsets.bottom)
        )
        overlay.safeEdges = edges

        // Apply layout adjustments to direct children of the layout
        for (i in 0 until layout.childCount) {
            val child = layout.getChildAt(i)
            if (child is androidx.constraintlayout.widget.b_2) continue
            // Children in additionalPaddingViews are always left alone. Animated views are skipped
            // only when the overlay is not in landscape.
            if (additionalPaddingViews.contains(child)) continue
            if (!overlay.isLandscape() && animatedViews.contains(child)) continue

            // Children whose layout params are not of this type are skipped without any change.
            val lp = child.layoutParams as? androidx.constraintlayout.widget.d_2 ?: continue

            // Initial margins are recorded once per child and kept across calls, so each inset
            // pass adds the inset to the original margin instead of stacking onto an earlier
            // result. The order start, top, end, bottom matches indexes 0 to 3 below.
            val initialMargins = overlay.initialMargins.computeIfAbsent(child) {
                intArrayOf(lp.marginStart, lp.topMargin, lp.marginEnd, lp.bottomMargin)
            }

            val hasStartAlign = lp.t == 0
            val hasEndAlign = lp.v == 0
            val hasTopAlign = lp.i == 0
            // The overlay's bottomBar is never treated as bottom-aligned, so it never receives the
            // bottom inset.
            val hasBottomAlign =
                lp.l == 0 && child != overlay.binding.bottomBar

            // Exclusion applies only in landscape; in portrait every child gets start and end
            // margins.
            val isStartExcluded = overlay.isLandscape() && overlay.startExcludedViews.value.contains(child)
            val isEndExcluded = overlay.isLandscape() && overlay.endExcludedViews.value.contains(child)

            // Apply start/end margins if not excluded, top/bottom margins always
            if (!isStartExcluded) {
                // An inset is added only when the child is anchored to exactly one side of a pair,
                // and a child anchored to both keeps its initial margin. A start-anchored child
                // with an initial 16 and a start edge of 48 gets overlay.withInset(16, 48).
                lp.marginStart = if (hasStartAlign && !hasEndAlign) overlay.withInset(initialMargins[0], edges.start) else initialMargins[0]
            }
            lp.topMargin = if (hasTopAlign && !hasBottomAlign) overlay.withInset(initialMargins[1], edges.top) else initialMargins[1]
            if (!isEndExcluded) {
                lp.marginEnd = if (hasEndAlign && !hasStartAlign) overlay.withInset(initialMargins[2], edges.end) else initialMargins[2]
            }
            lp.bottomMargin = if (hasBottomAlign && !hasTopAlign) overlay.withInset(initialMargins[3], edges.bottom) else initialMargins[3]

            // The params are assigned back so the view takes up the changed margins.
            child.layoutParams = lp
        }

        // Called once, after every child has been adjusted.
        overlay.onInsetsApplied()

        // The insets are returned unchanged.
        return insets
    }

    /**
     * Passes the four slots and the loaded form in order; the FormError slot may be null.
     */
    override fun onConsentFormLoadSuccess(form: ConsentForm?) {
        com.applovin.impl.privacy.cmp.a.e(
            captured1 as com.applovin.impl.privacy.cmp.a,
            captured2 as com.applovin.impl.privacy.cmp.a.a_2,
            captured3 as FormError?,
            captured4 as com.applovin.impl.m0_2,
            form
        )
    }

    /**
     * Slots hold the banner, a context, the banner params and the callback. The ad and its
     * inflated view are stored on the banner before the load is reported, and any exception
     * reports InternalError instead.
     */
    override fun onNativeAdLoaded(loadedNativeAd: NativeAd) {
        val banner = captured1 as com.appodeal.ads.adapters.admobnative.banner.b_2
        val context = captured2 as Context
        val params = captured3 as UnifiedBannerParams
        val callback = captured4 as UnifiedBannerCallback

        try {
            banner.a = loadedNativeAd
            // The view is inflated with a null parent, so it is not attached anywhere until the
            // callback receives it.
            val adView = LayoutInflater.from(context).inflate(R.layout.apd_admob_banner, null) as NativeAdView
            banner.b = adView
            com.appodeal.ads.adapters.admobnative.banner.c_2.a(adView, loadedNativeAd)
            // The height passed to the callback is 90 when a leaderboard is needed, otherwise 50.
            val squareHeight = if (params.needLeaderBoard(context)) 90 else 50
            // The revenue listener is set before onAdLoaded, so paid events from that point reach
            // the same callback.
            loadedNativeAd.setOnPaidEventListener(
                UnifiedAdRevenueListener(callback, loadedNativeAd.responseInfo)
            )
            callback.onAdLoaded(adView, squareHeight)
        } catch (e: Exception) {
            Log.log(e)
            callback.onAdLoadFailed(LoadingError.InternalError)
        }
    }

    /**
     * The first user value completes the first-user task exactly once. compareAndSet lets only one
     * call flip the flag, and every later value goes to the async queue.
     */
    override fun onValue(value: User) {
        val userTokenPublisher = captured1 as FirestoreClient
        val shouldChangeUser = captured2 as AtomicBoolean
        val firstUserTaskSource = captured3 as TaskCompletionSource<User>
        val asyncQueue = captured4 as AsyncQueue

        val user = value
        if (shouldChangeUser.compareAndSet( /* expect: */false,  /* update: */true)) {
            // Fails if the task was already completed elsewhere before the flag was first flipped.
            Assert.hardAssert(
                !firstUserTaskSource.task.isComplete,
                "Already fulfilled first user task"
            )
            firstUserTaskSource.setResult(user)
        } else {
            // Later users are only enqueued and not awaited, so this returns before they are
            // handled.
            asyncQueue.enqueueAndForget(com.google.firebase.firestore.core.a(4, userTokenPublisher, user))
        }
    }

    /**
     * When the state is the string active, only onImage runs. Otherwise a thread built from the
     * repository is started first and onVideo runs at once, without waiting for that thread.
     */
    override fun run() {
        val stateRef = captured1 as Ref.ObjectRef<String>
        val onImage = captured2 as CaseDispatcher
        val onVideo = captured3 as CaseDispatcher
        val repository = captured4 as BroadcastRepository

        if (stateRef.element == "active") {
            onImage.invoke()
            return
        }
        val t = Thread(io.sentry.android.core.a(repository, 20))
        t.start()
        onVideo.invoke()
    }

    /**
     * Passes the four slots, the event and v2 in order.
     */
    override fun a(event: n2_2, v2: v2) {
        com.applovin.impl.l.d(
            captured1 as com.applovin.impl.l,
            captured2 as com.applovin.impl.sdk.l,
            captured3 as com.applovin.impl.n_2,
            captured4 as com.applovin.impl.o_2,
            event,
            v2
        )
    }

    /**
     * Passes the four slots, the ad and the failure reason in order.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b_2, failureReason: String) {
        com.applovin.impl.sdk.e_2.a(
            captured1 as com.applovin.impl.sdk.e_2,
            captured2 as com.applovin.impl.sdk.e_2.a,
            captured3 as com.applovin.impl.sdk.d_2.a,
            captured4 as com.applovin.impl.u_2,
            ad,
            failureReason
        )
    }

    /**
     * Calls the captured component with the other three slots and the end card, which may be null.
     */
    override fun a(endCard: com.vallania.sdk.flow.components.endcard.b_2?) {
        (captured1 as PostVideoRouterComponent).a(
            captured2 as com.vallania.sdk.flow.context.a,
            captured3 as IComponent.ComponentCallback,
            captured4 as JSONObject,
            endCard
        )
    }
}
