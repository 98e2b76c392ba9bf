/*
 * Bundles many unrelated jobs into one class, and the `kind` value set by each constructor says
 * which job an instance does. The five untyped slots `first` to `fifth` hold that job's state, and
 * every method casts them back to the types its own constructor stored, so a method works only on
 * an instance built by the matching constructor; otherwise a cast throws. The jobs include
 * paragraph layout over style ranges (kind 12), timed subtitle cue building (23),
 * identity-provider endpoint configuration with ID-token parsing and checks (10 and 11), EGL
 * context handling, a counted session-state publisher (20), a pending-change flush trigger (16), a
 * key map feeding state flows (0), and home-header and cover-image view updates (22 and 9). Some
 * jobs need their calls in a set order: `initEgl` before `makeCurrent` and `releaseEgl`, and
 * `parseIdToken` before `validate`.
 */
package app.home2

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.k0_2
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import bindings.CoverViews
import bindings.HeaderViews
import callbacks.ScheduleOpener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.AdObject
import com.appodeal.ads.l5_2
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.s5_2
import com.appodeal.ads.z2_2
import com.google.android.material.imageview.ShapeableImageView
import com.google.common.base.Preconditions
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.ilrd.f_2
import com.moloco.sdk.internal.publisher.h0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.k1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.l1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.w_2
import components.ComponentLists
import covers.CoverPathGetter
import covers.CoverPathSetter
import cues.Cue
import cues.CueBuilder
import dispatch.FlushScheduler
import dispatch.StateHandle
import image.fetch.FetcherFactory
import flushing.PendingFlush
import fonts.FontRegistry
import functions.ValueMapper
import handlers.LooperClock
import handlers.SystemHandlerWrapper
import header.AccountState
import header.CountBadge
import header.LateBadge
import header.NoBadge
import app.account.Platform
import home.HomeViewModel
import imagecache.CacheKey
import java.io.File
import java.io.Serializable
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loaders.ScheduleEntriesLoader
import mappers.Mapper
import mediautil.HandlerClock
import mediautil.SearchUtil
import networks.NetworkListLoader
import oauth.AuthorizationException
import oauth.Clock
import oauth.DiscoveryDocument
import oauth.GeneralErrors
import oauth.IdTokenException
import oauth.MissingFieldException
import oauth.TokenRequest
import org.json.JSONException
import org.json.JSONObject
import packs.PacksJson
import adnetworks.NetworkInitParams
import platformtext.NativeParagraphIntrinsics
import playback.EventDispatcher
import prefs.AppPrefs
import app.dispatch4.DispatchRunnable
import schedule.ScheduledStream
import scheduling.DelayedTask
import session.SessionState
import session.StateSource
import strings.StringTable
import subtitles.Subtitle
import tasks.StateChangeNotifier
import templates.PackIndexLoader
import templates.TemplateCatalog
import textlayout.CombinedStyle
import textlayout.ParagraphAttributes
import textlayout.ParagraphEntry
import textlayout.ParagraphMeasurable
import textlayout.Ranges
import textlayout.StyleRange
import textlayout.StyledText
import textlayout.WidthCalculation
import tracking.TrackedChange
import ttml.DeletedTextSpan
import ttml.TtmlNode
import ttml.TtmlRegion
import typefaces.FontResolver
import units.DensityScale

/**
 * Implements four unrelated interfaces; each interface's methods give meaningful results only for
 * the kind whose constructor filled the slots they read.
 */
class AuthServiceConfiguration : AdNetworkInitializationListener, ParagraphMeasurable, Observer<Any?>, Subtitle {
    // Selects which of the combined roles this instance serves; set by each constructor.
    @JvmField
    var kind: Int = 0

    /**
     * First of five untyped slots. Its type depends on `kind`, for example the EGL context, the
     * ID-token issuer string or the global style map, and a method that casts it to the wrong type
     * throws ClassCastException.
     */
    @JvmField
    var first: Any? = null

    /**
     * Second slot, for example the placeholder list of a paragraph layout, the header view
     * binding, or the audience list of a parsed ID token.
     */
    @JvmField
    var second: Any? = null

    /**
     * Third slot, for example the sorted subtitle event times, the published session state, the
     * EGL surface or the token expiry in seconds.
     */
    @JvmField
    var third: Any? = null

    /**
     * Fourth slot, for example the current coroutine Job, the generated secret key, the EGL
     * display or the token issued-at time in seconds.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * Fifth slot, for example the paragraph entries, the working session state, the discovery
     * document or the token nonce.
     */
    @JvmField
    var fifth: Any? = null

    /**
     * Stores the five values in slot order under the given kind; `parseIdToken` uses it with kind
     * 11, passing issuer, audience, expiry, issued-at time and nonce, which is the order
     * `validate` reads them back.
     */
    constructor(first: Any?, second: Any?, third: Serializable?, fourth: Serializable?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Kind 2 keeps everything needed to report a network's initialization result;
     * `onInitializationFinished` hands the first four slots back to the ad object held in `fifth`.
     */
    constructor(
        adObject: AdObject,
        contextProvider: ContextProvider,
        network: s5_2,
        adType: com.appodeal.ads.m_2,
        params: NetworkInitParams
    ) {
        kind = 2
        fifth = adObject
        first = contextProvider
        second = network
        third = adType
        fourth = params
    }

    /**
     * Kind 7 keeps the click-tracking URLs in `second` so that `trackClick` can fire them, and
     * creates both trackers once here rather than on each click.
     */
    constructor(
        customUserEventBuilderService: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.i_2,
        clickTrackingUrls: List<*>?,
        eventUrls: ArrayList<*>?
    ) {
        kind = 7
        val buttonTracker = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.p_2()
        val vastTracker = l1_2.a()
        first = customUserEventBuilderService
        second = clickTrackingUrls
        third = eventUrls
        fourth = buttonTracker
        fifth = vastTracker
    }

    /**
     * Kind 4 wraps the network list loader in a lazy, so the loader is built only when `third` is
     * first read; it receives this instance. `fourth` is a synchronized insertion-ordered set that
     * is safe to add to from several threads.
     */
    constructor(scope: CoroutineScope, context: Context, eventsRepository: f_2, supportedNetworksList: List<*>) {
        kind = 4
        first = scope
        second = eventsRepository
        third = lazy(NetworkListLoader(supportedNetworksList, 10, context, this))
        fourth = Collections.synchronizedSet(LinkedHashSet<Any?>())
    }

    /**
     * Kind 3 backs `schedule`: `first` is the scope that launches jobs and `third` is the name
     * used in its log line. `fourth` starts null, meaning no job has run yet.
     */
    constructor(scope: CoroutineScope, timeProvider: com.moloco.sdk.internal.services.i_2, name: String) {
        kind = 3
        first = scope
        second = timeProvider
        third = name
        fifth = SimpleDateFormat("HH:mm:ss")
    }

    /**
     * Builds an instance from its kind alone; only kind 6 does any work here, and the other kinds
     * leave every slot null.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Kind 6 generates a fresh 256-bit secret key for every instance. The algorithm name
            // comes from a lazy, and `encryptSecretKey` later reads the key factory algorithm from
            // `first` and the cipher transformation from `second`.
            6 -> {
                first = lazy(com.moloco.sdk.internal.q_2(7))
                second = lazy(com.moloco.sdk.internal.q_2(8))
                val keyAlgorithm = lazy(com.moloco.sdk.internal.q_2(9))
                third = lazy(com.moloco.sdk.internal.q_2(10))
                // KeyGenerator.getInstance throws NoSuchAlgorithmException when the platform lacks
                // the algorithm, so construction itself fails in that case.
                val keyGenerator = KeyGenerator.getInstance(keyAlgorithm.value as String)
                keyGenerator.init(256)
                val encoded = keyGenerator.generateKey().encoded
                fourth = SecretKeySpec(encoded, keyAlgorithm.value as String)
                fifth = lazy(com.moloco.sdk.internal.q_2(11))
            }
            // Kind 13 sets nothing, which leaves all five slots at their null defaults, the same
            // outcome as the branch below.
            13 -> {
            }
            else -> {
                first = null
                second = null
                third = null
                fourth = null
                fifth = null
            }
        }
    }

    /**
     * Passes a null secondary and extra value and a `requested` of false, so `fourth` ends up
     * false; `enabled` must still be non-null because the target constructor applies `!!` to it.
     */
    constructor(enabled: Boolean?, primaryValue: Double?) : this(enabled, primaryValue, null, false, null)

    /**
     * Kind 1 defers loading the pack index until `fourth` is first read, and uses a concurrent key
     * set for `fifth` so that several threads can add to it.
     */
    constructor(templates: TemplateCatalog, fonts: FontRegistry, strings: StringTable, packsJson: PacksJson) {
        kind = 1
        first = templates
        second = fonts
        third = strings
        fourth = lazy(PackIndexLoader(packsJson, 3))
        fifth = ConcurrentHashMap.newKeySet<Any?>()
    }

    constructor(enabled: Boolean?, primaryValue: Double?, secondaryValue: Double?) :
        this(enabled, primaryValue, secondaryValue, false, null)

    /**
     * Kind 9 registers the activity-result launcher at construction, because AndroidX requires
     * that registration before the activity reaches the started state; `pickCover` later launches
     * it.
     */
    constructor(activity: GarvaVexSetupActivity, get: CoverPathGetter, set: CoverPathSetter) {
        kind = 9
        first = activity
        second = get
        third = set
        fourth = activity.registerForActivityResult(
            androidx.fragment.app.u0_2(2),
            com.vallania.sdk.flow.components.d_2(this, 7)
        )
    }

    /**
     * Kind 0 copies the initial map so that later changes to the caller's map do not reach it.
     * `set` writes into this copy and pushes the value into any flow kept under the same key in
     * `third` or `fourth`.
     */
    constructor(initialState: Map<*, *>) {
        kind = 0
        first = initialState.toMutableMap()
        second = LinkedHashMap<Any?, Any?>()
        third = LinkedHashMap<Any?, Any?>()
        fourth = LinkedHashMap<Any?, Any?>()
        fifth = StateHandle(this, 1)
    }

    /**
     * Kind 8 keeps the five serializer lookup maps as given; `registerContextual` reads only the
     * contextual map in `first`.
     */
    constructor(
        class2ContextualFactory: Map<*, *>,
        polyBase2Serializers: Map<*, *>,
        polyBase2DefaultSerializerProvider: Map<*, *>,
        polyBase2NamedSerializers: Map<*, *>,
        polyBase2DefaultDeserializerProvider: Map<*, *>
    ) {
        kind = 8
        first = class2ContextualFactory
        second = polyBase2Serializers
        third = polyBase2DefaultSerializerProvider
        fourth = polyBase2NamedSerializers
        fifth = polyBase2DefaultDeserializerProvider
    }

    /**
     * Kind 16 keeps three pending-change sets and one prepared flush object, which `addPending`
     * hands to the scheduler when the first change arrives.
     */
    constructor(scheduler: FlushScheduler) {
        kind = 16
        first = scheduler
        second = LinkedHashSet<Any?>()
        third = LinkedHashSet<Any?>()
        fourth = LinkedHashSet<Any?>()
        fifth = PendingFlush(this, 13)
    }

    /**
     * Kind 22 keeps the header's activity, view binding, view model, preferences and schedule
     * callback; `updateHeader` and `updateScheduleBadge` read them.
     */
    constructor(
        activity: HomeActivity,
        views: HeaderViews,
        homeViewModel: HomeViewModel,
        prefs: AppPrefs,
        onOpenSchedule: ScheduleOpener
    ) {
        kind = 22
        first = activity
        second = views
        third = homeViewModel
        fourth = prefs
        fifth = onOpenSchedule
    }

    /**
     * Kind 23 prepares a subtitle document: the root node, a read-only view of the global styles,
     * and the region and image maps read by `getCues`.
     */
    constructor(
        root: TtmlNode,
        globalStyles: HashMap<*, *>,
        regionMap: HashMap<*, *>,
        imageMap: HashMap<*, *>
    ) {
        kind = 23
        second = root
        fourth = regionMap
        fifth = imageMap
        first = Collections.unmodifiableMap(globalStyles)
        // A TreeSet sorts the event times and drops duplicates; for example, collected times
        // 5000000, 0, 2000000 and 2000000 become the array [0, 2000000, 5000000].
        val eventTimeSet = TreeSet<Long>()
        var i = 0
        root.collectEventTimes(eventTimeSet, false)
        val eventTimes = LongArray(eventTimeSet.size)
        val iterator = eventTimeSet.iterator()
        while (iterator.hasNext()) {
            eventTimes[i] = iterator.next()
            i++
        }
        third = eventTimes
    }

    /**
     * Kind 14: `fourth` is true only when both `enabled` and `requested` are true. A null
     * `enabled`, or a true `enabled` with a null `requested`, throws NullPointerException through
     * `!!`.
     */
    constructor(
        enabled: Boolean?,
        primaryValue: Double?,
        secondaryValue: Double?,
        requested: Boolean?,
        extraValue: Double?
    ) {
        kind = 14
        first = enabled
        second = primaryValue
        third = secondaryValue
        fourth = enabled!! && requested!!
        fifth = extraValue
    }

    /**
     * Kind 12 splits styled text into paragraphs, each with its own measured intrinsics stored in
     * `fifth`. `third` and `fourth` are lazy width values built with LazyThreadSafetyMode.NONE, so
     * they must be read from one thread only.
     */
    constructor(
        annotatedText: StyledText,
        style: CombinedStyle,
        placeholders: List<*>,
        density: DensityScale,
        fontFamilyResolver: FontResolver
    ) {
        kind = 12
        first = annotatedText
        second = placeholders
        third = lazy(LazyThreadSafetyMode.NONE, WidthCalculation(this, 1))
        fourth = lazy(LazyThreadSafetyMode.NONE, WidthCalculation(this, 0))
        val defaultParagraphStyle = style.paragraphStyle
        val text = annotatedText.text
        val length = text.length
        // Text without explicit paragraph styles is treated as an empty style list, so the whole
        // text becomes one default-styled range.
        var paragraphRanges = annotatedText.paragraphRanges
        if (paragraphRanges == null) {
            paragraphRanges = emptyList<Any?>()
        }
        // Fill the gaps between explicit paragraph styles with the default one.
        val ranges = ArrayList<StyleRange>()
        val size = paragraphRanges.size
        var i = 0
        var lastEnd = 0
        // Assumes the styled ranges are ascending and do not overlap. For example, with text
        // length 10 and one styled range 3..6, the loop adds default 0..3 and merged 3..6, and the
        // check after the loop adds default 6..10.
        while (i < size) {
            val range = paragraphRanges[i] as StyleRange
            val item = range.item as ParagraphAttributes
            val start = range.start
            val end = range.end
            if (start != lastEnd) {
                ranges.add(StyleRange(defaultParagraphStyle, lastEnd, start))
            }
            val merged = defaultParagraphStyle.merge(item)
            ranges.add(StyleRange(merged, start, end))
            i++
            lastEnd = end
        }
        if (lastEnd != length) {
            ranges.add(StyleRange(defaultParagraphStyle, lastEnd, length))
        }
        // Empty text with no styles still yields a single empty range 0..0, so at least one
        // paragraph entry always exists.
        if (ranges.isEmpty()) {
            ranges.add(StyleRange(defaultParagraphStyle, 0, 0))
        }
        val entries = ArrayList<ParagraphEntry>(ranges.size)
        val rangeCount = ranges.size
        for (index in 0 until rangeCount) {
            val range = ranges[index]
            val start = range.start
            val end = range.end
            val paragraphText = if (start != end) text.substring(start, end) else ""
            var spanRanges: List<*>? = null
            if (start != end) {
                val allSpans = annotatedText.spanRanges
                if (allSpans != null) {
                    // A paragraph that covers the whole text reuses the full span list without
                    // copying or shifting it.
                    if (start == 0 && end >= text.length) {
                        spanRanges = allSpans
                    } else {
                        val overlapping = ArrayList<Any?>(allSpans.size)
                        val spanCount = allSpans.size
                        for (j in 0 until spanCount) {
                            val span = allSpans[j]
                            val spanRange = span as StyleRange
                            if (Ranges.intersect(start, end, spanRange.start, spanRange.end)) {
                                overlapping.add(span)
                            }
                        }
                        val shifted = ArrayList<StyleRange>(overlapping.size)
                        val overlappingCount = overlapping.size
                        for (j in 0 until overlappingCount) {
                            val spanRange = overlapping[j] as StyleRange
                            val item = spanRange.item
                            // Spans are clipped to the paragraph and moved into its local
                            // coordinates; a span 2..8 in paragraph 3..6 is clipped to 3..6 and
                            // stored as 0..3.
                            val shiftedStart = spanRange.start.coerceIn(start, end) - start
                            val shiftedEnd = spanRange.end.coerceIn(start, end) - start
                            shifted.add(StyleRange(item, shiftedStart, shiftedEnd))
                        }
                        spanRanges = shifted
                    }
                }
            }
            var paragraphStyle = range.item as ParagraphAttributes
            // A text direction of Int.MIN_VALUE is treated as unset here and replaced by the
            // default style's direction, keeping every other attribute of the paragraph style.
            if (paragraphStyle.textDirection == Int.MIN_VALUE) {
                paragraphStyle = ParagraphAttributes(
                    paragraphStyle.textAlign,
                    defaultParagraphStyle.textDirection,
                    paragraphStyle.lineHeight,
                    paragraphStyle.textIndent,
                    paragraphStyle.platformStyle,
                    paragraphStyle.lineHeightStyle,
                    paragraphStyle.lineBreak,
                    paragraphStyle.hyphens,
                    paragraphStyle.textMotion
                )
            }
            val paragraphTextStyle = CombinedStyle(style.spanStyle, defaultParagraphStyle.merge(paragraphStyle))
            if (spanRanges == null) {
                spanRanges = emptyList<Any?>()
            }
            // Placeholders are read back from `second`, which was set at the top of this
            // constructor.
            val allPlaceholders = second as List<*>
            val overlappingPlaceholders = ArrayList<Any?>(allPlaceholders.size)
            val placeholderCount = allPlaceholders.size
            for (j in 0 until placeholderCount) {
                val placeholder = allPlaceholders[j]
                val placeholderRange = placeholder as StyleRange
                if (Ranges.intersect(start, end, placeholderRange.start, placeholderRange.end)) {
                    overlappingPlaceholders.add(placeholder)
                }
            }
            val paragraphPlaceholders = ArrayList<StyleRange>(overlappingPlaceholders.size)
            val overlappingPlaceholderCount = overlappingPlaceholders.size
            var j = 0
            while (j < overlappingPlaceholderCount) {
                val placeholderRange = overlappingPlaceholders[j] as StyleRange
                val placeholderStart = placeholderRange.start
                // Any placeholder that touches a paragraph must lie wholly inside it; for example,
                // placeholder 5..8 against paragraph 3..6 throws IllegalArgumentException, while
                // 4..6 is stored as 1..3.
                if (start <= placeholderStart) {
                    val placeholderEnd = placeholderRange.end
                    if (placeholderEnd <= end) {
                        val item = placeholderRange.item
                        paragraphPlaceholders.add(StyleRange(item, placeholderStart - start, placeholderEnd - start))
                        j++
                        continue
                    }
                }
                throw IllegalArgumentException("placeholder can not overlap with paragraph.")
            }
            val intrinsics = NativeParagraphIntrinsics(
                paragraphText,
                paragraphTextStyle,
                spanRanges,
                paragraphPlaceholders,
                fontFamilyResolver,
                density
            )
            // Each entry keeps the paragraph's original start and end in the full text, while its
            // intrinsics work in paragraph-local offsets.
            entries.add(ParagraphEntry(intrinsics, start, end))
        }
        fifth = entries
    }

    /**
     * Kind 20 keeps the last published state in `third`, a working copy in `fifth` and a
     * pending-update counter in `fourth`, which starts at zero. A caller must raise that counter
     * before each `updateState` call.
     */
    constructor(source: StateSource, clock: LooperClock, handler: SystemHandlerWrapper, initialState: SessionState) {
        kind = 20
        first = clock
        second = handler
        third = initialState
        fifth = initialState
        fourth = AtomicInteger()
    }

    /**
     * Kind 18: `fifth` is an identifier built from three parts; authority "a", package "b" and a
     * null query give "a-b-null".
     */
    constructor(providerAuthority: String, providerPackage: String, query: String?, certificates: List<*>) {
        kind = 18
        first = providerAuthority
        second = providerPackage
        third = query
        fourth = certificates
        fifth = "$providerAuthority-$providerPackage-$query"
    }

    /**
     * Kind 17 observes values and hands each one to the task executor's thread through
     * `onChanged`; `first` starts null.
     */
    constructor(taskExecutor: TaskExecutor, payload: Any?, mapper: ValueMapper, outputLiveData: k0_2) {
        kind = 17
        second = taskExecutor
        third = payload
        fourth = mapper
        fifth = outputLiveData
        first = null
    }

    /**
     * Kind 21 creates one handler on the given looper and one on the playback looper, both from
     * the clock, and stores the same listener in `fourth` and `fifth`.
     */
    constructor(listener: Any?, looper: Looper, playbackLooper: Looper, clock: HandlerClock, dispatcher: EventDispatcher) {
        kind = 21
        first = clock.createHandler(looper, null)
        second = clock.createHandler(playbackLooper, null)
        fourth = listener
        fifth = listener
        third = dispatcher
    }

    /**
     * Kind 19 copies each component list into a new mutable list, so `addMapper` and
     * `addFetcherFactory` can append without changing the source lists.
     */
    constructor(components: ComponentLists) {
        kind = 19
        first = (components.interceptors as Collection<*>).toMutableList()
        second = (components.mappers as Collection<*>).toMutableList()
        third = (components.keyers as Collection<*>).toMutableList()
        fourth = (components.fetchers as Collection<*>).toMutableList()
        fifth = (components.decoders as Collection<*>).toMutableList()
    }

    /**
     * Kind 10 stores the end-session endpoint in `third` and the registration endpoint in
     * `fourth`, the reverse of the argument order; a null `fifth` means no discovery document is
     * present.
     */
    constructor(authorizationEndpoint: Uri, tokenEndpoint: Uri, registrationEndpoint: Uri?, endSessionEndpoint: Uri?) {
        kind = 10
        first = authorizationEndpoint
        second = tokenEndpoint
        fourth = registrationEndpoint
        third = endSessionEndpoint
        fifth = null
    }

    constructor(discoveryDoc: DiscoveryDocument) {
        kind = 10
        fifth = discoveryDoc
        // Endpoints absent from the document come back null, because each is cast with a nullable
        // Uri type.
        first = discoveryDoc.get(DiscoveryDocument.AUTHORIZATION_ENDPOINT) as Uri?
        second = discoveryDoc.get(DiscoveryDocument.TOKEN_ENDPOINT) as Uri?
        fourth = discoveryDoc.get(DiscoveryDocument.REGISTRATION_ENDPOINT) as Uri?
        third = discoveryDoc.get(DiscoveryDocument.END_SESSION_ENDPOINT) as Uri?
    }

    constructor(owner: io.sentry.android.core.z_2) {
        kind = 15
        first = owner
        second = null
        third = null
        fourth = null
        fifth = null
    }

    constructor(owner: io.sentry.android.core.z_2, data: ByteArray?) {
        kind = 15
        first = owner
        second = data
        third = null
        fourth = null
        fifth = null
    }

    /**
     * Reports true as soon as any paragraph's intrinsics have stale resolved fonts, and false only
     * after every paragraph has been checked; meaningful for kind 12 only.
     */
    override fun hasStaleResolvedFonts(): Boolean {
        val entries = fifth as ArrayList<*>
        val size = entries.size
        for (i in 0 until size) {
            if ((entries[i] as ParagraphEntry).intrinsics.hasStaleResolvedFonts()) {
                return true
            }
        }
        return false
    }

    /**
     * Reading the lazy in `fourth` computes the width on the first call and returns the cached
     * value afterwards.
     */
    override fun maxIntrinsicWidth(): Float {
        return ((fourth as Lazy<*>).value as Number).toFloat()
    }

    /**
     * Keeps at most one pending job: an active earlier job is cancelled and logged before the new
     * one launches. For example, calling schedule(1000) and then schedule(500) cancels the first
     * job and logs "Task <name> cancelled". The method is synchronized so two callers cannot both
     * launch past the check.
     */
    @Synchronized
    fun schedule(delayMillis: Long, task: suspend () -> Unit) {
        val job = fourth as Job?
        if (job != null) {
            if (job.isActive) {
                job.cancel()
                MolocoLogger.info("IlrdScheduler", "Task " + (third as String) + " cancelled")
            }
        }
        fourth = (first as CoroutineScope).launch(block = DelayedTask(this, delayMillis, task, null))
    }

    /**
     * Fires the click-tracking URLs at most once: `second` is cleared after use, so later clicks
     * find null and do nothing.
     */
    fun trackClick(lastClickPosition: com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2) {
        val clickTrackingUrls = second as List<*>?
        if (clickTrackingUrls != null) {
            val vastTracker = fifth as k1_2
            val userEventBuilder = first as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.i_2
            w_2.h(
                vastTracker,
                clickTrackingUrls,
                (fourth as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.p_2).b(),
                userEventBuilder,
                lastClickPosition
            )
            second = null
        }
    }

    @Throws(
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Decodes the Base64 X.509-encoded public key, builds it with the key factory algorithm from
     * `first`, and encrypts the raw bytes of the secret key made at construction with the cipher
     * from `second`. A malformed Base64 string makes Base64.decode throw IllegalArgumentException.
     */
    fun encryptSecretKey(rsaPublicKey: String): ByteArray {
        val secretKey = fourth as SecretKeySpec
        val cipher = Cipher.getInstance((second as Lazy<*>).value as String)
        val keyBytes = Base64.decode(rsaPublicKey, Base64.DEFAULT)
        val spec = X509EncodedKeySpec(keyBytes)
        val key: PublicKey = KeyFactory.getInstance((first as Lazy<*>).value as String).generatePublic(spec)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(secretKey.encoded)
    }

    fun addMapper(mapper: Mapper, type: Class<*>) {
        (second as MutableList<Any?>).add(Pair(mapper, type))
    }

    /**
     * Builds all cues active at `timeUs`: image cues come first, then one text cue per region.
     * Each region's text is cleaned of deleted spans and stray whitespace before the region's
     * geometry is applied.
     */
    override fun getCues(timeUs: Long): List<Cue> {
        val root = second as TtmlNode
        val globalStyles = first as Map<String, Any?>
        val regionMap = fourth as HashMap<String, TtmlRegion>
        val imageMap = fifth as HashMap<String, String>
        val imageEntries = ArrayList<android.util.Pair<String, String>>()
        root.collectImages(timeUs, root.regionId, imageEntries)
        val regionTextOutputs = TreeMap<String, CueBuilder>()
        root.collectText(timeUs, false, root.regionId, regionTextOutputs)
        root.applyStyles(timeUs, globalStyles, regionMap, root.regionId, regionTextOutputs)
        val cues = ArrayList<Cue>()
        for (pair in imageEntries) {
            // An image whose reference has no entry in the image map is skipped.
            val encodedBitmapData = imageMap[pair.second] ?: continue
            val bitmapData = Base64.decode(encodedBitmapData, Base64.DEFAULT)
            val bitmap = BitmapFactory.decodeByteArray(bitmapData, 0, bitmapData.size)
            val region = regionMap[pair.first] as TtmlRegion
            val position = region.position
            val line = region.line
            val lineAnchor = region.lineAnchor
            val width = region.width
            val height = region.height
            val verticalType = region.verticalType
            cues.add(
                Cue(
                    null, null, null, bitmap, line, 0, lineAnchor, position, 0, Int.MIN_VALUE,
                    -3.4028235E38f, width, height, false, -16777216, verticalType, 0.0f
                )
            )
        }
        // The TreeMap makes text cues come out in region-id order.
        for ((key, entryValue) in regionTextOutputs) {
            val region = regionMap[key] as TtmlRegion
            val cueBuilder = entryValue
            val builder = cueBuilder.text as SpannableStringBuilder
            // Text marked with deleted spans is removed before the whitespace cleanup, so the
            // cleanup also sees the gaps those removals leave.
            for (span in builder.getSpans(0, builder.length, DeletedTextSpan::class.java)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "")
            }
            // Collapse runs of spaces and trim spaces around line breaks.
            var i = 0
            // For example, "a   b": at i = 1 the run covers indices 2..3, so extraSpaces is 2 and
            // delete(1, 3) leaves "a b".
            while (i < builder.length) {
                if (builder[i] == ' ') {
                    val runStart = i + 1
                    var runEnd = runStart
                    while (runEnd < builder.length && builder[runEnd] == ' ') {
                        runEnd++
                    }
                    val extraSpaces = runEnd - runStart
                    if (extraSpaces > 0) {
                        builder.delete(i, extraSpaces + i)
                    }
                }
                i++
            }
            if (builder.length > 0 && builder[0] == ' ') {
                builder.delete(0, 1)
            }
            i = 0
            // Drops a single space after a line break; "x\n y" becomes "x\ny", and one space is
            // enough to handle because runs were already collapsed.
            while (i < builder.length - 1) {
                if (builder[i] == '\n') {
                    val next = i + 1
                    if (builder[next] == ' ') {
                        builder.delete(next, i + 2)
                    }
                }
                i++
            }
            if (builder.length > 0 && builder[builder.length - 1] == ' ') {
                builder.delete(builder.length - 1, builder.length)
            }
            i = 0
            // Drops a space just before a line break; "x \ny" becomes "x\ny".
            while (i < builder.length - 1) {
                if (builder[i] == ' ') {
                    val next = i + 1
                    if (builder[next] == '\n') {
                        builder.delete(i, next)
                    }
                }
                i++
            }
            if (builder.length > 0 && builder[builder.length - 1] == '\n') {
                builder.delete(builder.length - 1, builder.length)
            }
            // Each text cue takes its placement and text size from its region.
            cueBuilder.line = region.line
            cueBuilder.lineType = region.lineType
            cueBuilder.lineAnchor = region.lineAnchor
            cueBuilder.position = region.position
            cueBuilder.size = region.width
            cueBuilder.textSize = region.textSize
            cueBuilder.textSizeType = region.textSizeType
            cueBuilder.verticalType = region.verticalType
            cues.add(cueBuilder.build())
        }
        return cues
    }

    /**
     * The times are ascending, as built from the TreeSet in the constructor.
     */
    override fun getEventTime(index: Int): Long {
        return (third as LongArray)[index]
    }

    override fun getEventTimeCount(): Int {
        return (third as LongArray).size
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        val eventTimes = third as LongArray
        val index = SearchUtil.binarySearchCeil(eventTimes, timeUs, false)
        // An index equal to the array length means no event time remains at or after `timeUs`,
        // which is reported as -1.
        if (index < eventTimes.size) {
            return index
        }
        return -1
    }

    fun addFetcherFactory(factory: FetcherFactory, type: Class<*>) {
        (fourth as MutableList<Any?>).add(Pair(factory, type))
    }

    /**
     * Holds the service's lock while refreshing it, then builds the result from its current
     * session. A null session logs a warning and returns null.
     */
    fun provideDataForBidToken(): com.moloco.sdk.internal.services.bidtoken.providers.o_2? {
        val service = second as f_2
        synchronized(service) {
            service.c()
            service.n.schedule(service.e, com.moloco.sdk.internal.ilrd.c_2(service, null, 0))
        }
        val session = service.r
        if (session != null) {
            val data = session.c()
            return com.moloco.sdk.internal.services.bidtoken.providers.o_2(
                session.d(), session.d, data.a_4, data.b, data.c, data.d, data.e, data.f
            )
        }
        MolocoLogger.warn("IlrdService", "provideDataForBidToken() Session is null")
        return null
    }

    /**
     * Opens the default display into `fourth`, creates a context in `first` that shares with the
     * context in `second` when one is set, and creates a surface in `third`. That surface is an
     * offscreen pbuffer when `fifth` holds no Surface and a window surface otherwise.
     */
    fun initEgl() {
        val sharedContext = second as EGLContext?
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        fourth = display
        if (display === EGL14.EGL_NO_DISPLAY) {
            throw RuntimeException("unable to get EGL14 display")
        }
        // eglInitialize writes the major version into index 0 and the minor version into index 1
        // of this array.
        val version = IntArray(2)
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw RuntimeException("unable to initialize EGL14")
        }
        // RGB888 with ES2 rendering; a shared context also asks for a recordable config.
        val attribList = if (sharedContext == null) {
            intArrayOf(12324, 8, 12323, 8, 12322, 8, 12352, 4, 12344)
        } else {
            intArrayOf(12324, 8, 12323, 8, 12322, 8, 12352, 4, 12610, 1, 12344)
        }
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfigs = IntArray(1)
        EGL14.eglChooseConfig(fourth as EGLDisplay?, attribList, 0, configs, 0, 1, numConfigs, 0)
        h0_2.u("eglCreateContext RGB888+recordable ES2")
        val contextAttribs = intArrayOf(12440, 2, 12344)
        if (sharedContext == null) {
            first = EGL14.eglCreateContext(fourth as EGLDisplay?, configs[0], EGL14.EGL_NO_CONTEXT, contextAttribs, 0)
        } else {
            first = EGL14.eglCreateContext(fourth as EGLDisplay?, configs[0], sharedContext, contextAttribs, 0)
        }
        h0_2.u("eglCreateContext")
        val surface = fifth as Surface?
        if (surface == null) {
            val surfaceAttribs = intArrayOf(12375, 1, 12374, 1, 12344)
            third = EGL14.eglCreatePbufferSurface(fourth as EGLDisplay?, configs[0], surfaceAttribs, 0)
        } else {
            val surfaceAttribs = intArrayOf(12344)
            third = EGL14.eglCreateWindowSurface(fourth as EGLDisplay?, configs[0], surface, surfaceAttribs, 0)
        }
        h0_2.u("eglCreateWindowSurface")
    }

    fun requireContext(): Context {
        return (second as HeaderViews).root.context
    }

    fun registerContextual(kClass: KClass<*>, typeArgumentsSerializers: List<*>) {
        if ((first as Map<Any?, Any?>)[kClass] != null) {
            throw ClassCastException()
        }
    }

    override fun onChanged(value: Any?) {
        (second as TaskExecutor).executeOnTaskThread(DispatchRunnable(27, this, value))
    }

    override fun onInitializationFailed(error: LoadingError) {
        val adType = third as com.appodeal.ads.m_2
        val network = second as s5_2
        val task = z2_2(adType, network, error)
        l5_2.a.post(task)
    }

    override fun onInitializationFinished() {
        (fifth as AdObject).e(
            first as ContextProvider,
            second as s5_2,
            third as com.appodeal.ads.m_2,
            fourth as NetworkInitParams
        )
    }

    fun makeCurrent() {
        val display = fourth as EGLDisplay?
        val surface = third as EGLSurface?
        if (!EGL14.eglMakeCurrent(display, surface, surface, first as EGLContext?)) {
            Log.e("Error", "eglMakeCurrent failed")
        }
    }

    @Synchronized
    fun updateState(update: SessionState) {
        // getAndDecrement returns the value before decrementing, so a call with no pending update
        // throws IllegalStateException yet still leaves the counter one lower.
        Preconditions.checkState((fourth as AtomicInteger).getAndDecrement() > 0)
        // Only fields that differ from the published state in `third` are copied onto the working
        // copy in `fifth`.
        val builder = (fifth as SessionState).toBuilder()
        if (update.label != (third as SessionState).label) {
            builder.setLabel(update.label)
        }
        if (update.detail != (third as SessionState).detail) {
            builder.setDetail(update.detail)
        }
        val status = update.status
        val published = third as SessionState
        if (status != published.status) {
            builder.status = status
        }
        val flags = update.flags
        if (flags != published.flags) {
            builder.flags = flags
        }
        val updated = builder.build()
        fifth = updated
        // Notify only once every pending update has been applied.
        if ((fourth as AtomicInteger).get() == 0 && (third as SessionState) != (fifth as SessionState)) {
            val notifier = StateChangeNotifier(8, this, updated)
            (second as SystemHandlerWrapper).post(notifier)
        }
    }

    /**
     * runCatching catches any failure to launch the image picker and shows a short toast instead
     * of crashing.
     */
    fun pickCover() {
        val result = runCatching {
            (fourth as ActivityResultLauncher<String>).launch("image/*", null)
        }
        if (result.exceptionOrNull() != null) {
            Toast.makeText(first as GarvaVexSetupActivity, R.string.sched_err_cover, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Loads schedule entries on the IO dispatcher and then updates views after withContext
     * returns, so it must be called from a coroutine running on the main thread.
     */
    suspend fun updateScheduleBadge() {
        val account: AccountState = h0_2.j(third as HomeViewModel)
        val entries: List<ScheduledStream> = withContext(Dispatchers.IO, ScheduleEntriesLoader(this, account, null))
        val now = System.currentTimeMillis()
        // A stream that started within the last six hours counts as running late.
        val badge = if (entries.any { it.startTimeMillis <= now && it.startTimeMillis >= now - 21600000L }) {
            LateBadge
        } else {
            val upcoming = entries.count { it.startTimeMillis > now }
            if (upcoming > 0) CountBadge(upcoming) else NoBadge
        }
        val views = second as HeaderViews
        val badgeView = views.tvHeaderScheduleBadge
        val scheduleButton: View = views.scheduleButton as FrameLayout
        when (badge) {
            NoBadge -> {
                badgeView.visibility = View.GONE
                scheduleButton.contentDescription = requireContext().getString(R.string.home_header_cd_schedule)
            }
            LateBadge -> {
                badgeView.text = requireContext().getString(R.string.home_header_badge_late)
                badgeView.setBackgroundResource(R.drawable.bg_header_badge_late)
                badgeView.visibility = View.VISIBLE
                scheduleButton.contentDescription = requireContext().getString(R.string.home_header_cd_schedule_late)
            }
            is CountBadge -> {
                val count = badge.count
                // Counts above nine are capped, so 12 shows "9+", and the content description uses
                // the same cap.
                badgeView.text = if (count > 9) "9+" else count.toString()
                badgeView.setBackgroundResource(R.drawable.bg_header_badge)
                badgeView.visibility = View.VISIBLE
                scheduleButton.contentDescription = requireContext().getString(
                    R.string.home_header_cd_schedule_count,
                    if (count <= 9) count.toString() else "9+"
                )
            }
        }
    }

    /**
     * Unbinds the context, destroys the surface and context, and terminates the display, then
     * resets the three slots to the EGL "no" values. A second call therefore finds EGL_NO_DISPLAY
     * and skips the teardown.
     */
    fun releaseEgl() {
        val display = fourth as EGLDisplay?
        if (display !== EGL14.EGL_NO_DISPLAY) {
            val noSurface = EGL14.EGL_NO_SURFACE
            EGL14.eglMakeCurrent(display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT)
            EGL14.eglDestroySurface(fourth as EGLDisplay?, third as EGLSurface?)
            EGL14.eglDestroyContext(fourth as EGLDisplay?, first as EGLContext?)
            EGL14.eglReleaseThread()
            EGL14.eglTerminate(fourth as EGLDisplay?)
        }
        fourth = EGL14.EGL_NO_DISPLAY
        first = EGL14.EGL_NO_CONTEXT
        third = EGL14.EGL_NO_SURFACE
    }

    /**
     * Kind 18 prints the authority, package, query and each certificate set as Base64 strings in
     * brackets, followed by a fixed "mCertificatesArray: 0" suffix; every other kind uses the
     * default Object text.
     */
    override fun toString(): String {
        when (kind) {
            18 -> {
                val certificates = fourth as List<*>
                val builder = StringBuilder()
                builder.append(
                    "FontRequest {mProviderAuthority: " + (first as String?) + ", mProviderPackage: " +
                        (second as String?) + ", mQuery: " + (third as String?) + ", mCertificates:"
                )
                for (i in 0 until certificates.size) {
                    builder.append(" [")
                    val certificateSet = certificates[i] as List<*>
                    for (j in 0 until certificateSet.size) {
                        builder.append(" \"")
                        builder.append(Base64.encodeToString(certificateSet[j] as ByteArray, Base64.DEFAULT))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                return builder.append("}mCertificatesArray: 0").toString()
            }
            else -> return super.toString()
        }
    }

    /**
     * A duplicate change is ignored. When the three sets hold exactly one change in total after
     * the add, the flush is scheduled; for example, the first add into empty sets gives a total of
     * 1 and schedules it, and a second add gives 2 and does not.
     */
    fun addPending(set: LinkedHashSet<Any?>, change: TrackedChange) {
        if (set.add(change)) {
            val size = (second as LinkedHashSet<*>).size
            val total = (third as LinkedHashSet<*>).size + size
            // The first pending change schedules a flush.
            if ((fourth as LinkedHashSet<*>).size + total == 1) {
                (first as FlushScheduler).invoke(fifth as PendingFlush)
            }
        }
    }

    /**
     * The map always receives the value; any flow kept under the key in `third` or `fourth` is
     * updated as well, and a key with no flow only changes the map.
     */
    fun set(key: String, value: Any?) {
        (first as MutableMap<String, Any?>)[key] = value
        val flow = (third as LinkedHashMap<String, MutableStateFlow<Any?>>)[key]
        if (flow != null) {
            flow.value = value
        }
        val otherFlow = (fourth as LinkedHashMap<String, MutableStateFlow<Any?>>)[key]
        if (otherFlow != null) {
            otherFlow.value = value
        }
    }

    fun setScheduleButtonVisible(visible: Boolean) {
        ((second as HeaderViews).scheduleButton as FrameLayout).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns early when no cover binding is set. A null, blank or non-file path counts as no
     * cover, which shows the empty state and hides the remove button.
     */
    fun updateCover() {
        val activity = first as GarvaVexSetupActivity
        val cover = fifth as CoverViews? ?: return
        val label = cover.coverLabel as TextView
        val image: AppCompatImageView = cover.coverImage as ShapeableImageView
        var path = (second as CoverPathGetter).invoke() as String?
        if (path == null || path.isBlank() || !File(path).isFile) {
            path = null
        }
        val empty = cover.coverEmpty
        empty.visibility = if (path == null) View.VISIBLE else View.GONE
        val remove: View = cover.coverRemove as ImageView
        remove.visibility = if (path != null) View.VISIBLE else View.GONE
        label.setText(if (path == null) R.string.sched_cover_add else R.string.game_live_setup_change)
        (cover.coverContainer as FrameLayout).contentDescription = label.text
        if (path != null) {
            val file = File(path)
            // The CacheKey is built from the file's last-modified time, so the key changes
            // whenever the file at the same path is rewritten.
            com.bumptech.glide.b_2.b(activity).e(activity).l(file).v(CacheKey(file.lastModified())).e().J(image)
            return
        }
        // With no cover, the load for the image view is cleared and its drawable set to null.
        com.bumptech.glide.b_2.b(activity).e(activity).j(image)
        image.setImageDrawable(null)
    }

    /**
     * Writes both required endpoints, adds the optional endpoints and the discovery document only
     * when present, and produces the keys that `fromJson` reads back.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        com.bumptech.glide.c_2.I("authorizationEndpoint", (first as Uri).toString(), json)
        com.bumptech.glide.c_2.I("tokenEndpoint", (second as Uri).toString(), json)
        val registrationEndpoint = fourth as Uri?
        if (registrationEndpoint != null) {
            com.bumptech.glide.c_2.I("registrationEndpoint", registrationEndpoint.toString(), json)
        }
        val endSessionEndpoint = third as Uri?
        if (endSessionEndpoint != null) {
            com.bumptech.glide.c_2.I("endSessionEndpoint", endSessionEndpoint.toString(), json)
        }
        val discoveryDoc = fifth as DiscoveryDocument?
        if (discoveryDoc != null) {
            com.bumptech.glide.c_2.K(json, "discoveryDoc", discoveryDoc.docJson)
        }
        return json
    }

    /**
     * Runs on a kind-11 instance from `parseIdToken` and throws at the first failed check, in this
     * order: issuer (only when the request's configuration has a discovery document), audience,
     * expiry, issued-at time, and nonce for authorization-code grants.
     */
    @Throws(AuthorizationException::class)
    fun validate(tokenRequest: TokenRequest, clock: Clock, skipIssuerHttpsCheck: Boolean) {
        val issuer = first as String
        val discoveryDoc = tokenRequest.configuration.fifth as DiscoveryDocument?
        if (discoveryDoc != null) {
            if (issuer != (discoveryDoc.get(DiscoveryDocument.ISSUER) as String?)) {
                throw AuthorizationException.fromTemplate(
                    GeneralErrors.ID_TOKEN_VALIDATION_ERROR,
                    IdTokenException("Issuer mismatch")
                )
            }
            val uri = Uri.parse(issuer)
            // The issuer must use https unless the caller skips that check, and it must also have
            // a host and carry no query parameters or fragment.
            if (!skipIssuerHttpsCheck && uri.scheme != "https") {
                throw AuthorizationException.fromTemplate(
                    GeneralErrors.ID_TOKEN_VALIDATION_ERROR,
                    IdTokenException("Issuer must be an https URL")
                )
            }
            if (TextUtils.isEmpty(uri.host)) {
                throw AuthorizationException.fromTemplate(
                    GeneralErrors.ID_TOKEN_VALIDATION_ERROR,
                    IdTokenException("Issuer host can not be empty")
                )
            }
            if (uri.fragment != null || uri.queryParameterNames.size > 0) {
                throw AuthorizationException.fromTemplate(
                    GeneralErrors.ID_TOKEN_VALIDATION_ERROR,
                    IdTokenException("Issuer URL should not containt query parameters or fragment components")
                )
            }
        }
        val clientId = tokenRequest.clientId
        // The request's client id must appear in the token's audience list.
        if (!(second as ArrayList<String?>).contains(clientId)) {
            throw AuthorizationException.fromTemplate(
                GeneralErrors.ID_TOKEN_VALIDATION_ERROR,
                IdTokenException("Audience mismatch")
            )
        }
        val nowSeconds = System.currentTimeMillis() / 1000L
        // A token whose expiry equals the current second still passes; only a later second fails.
        if (nowSeconds > (third as Long)) {
            throw AuthorizationException.fromTemplate(
                GeneralErrors.ID_TOKEN_VALIDATION_ERROR,
                IdTokenException("ID Token expired")
            )
        }
        // Allow up to ten minutes of clock skew.
        if (Math.abs(nowSeconds - (fourth as Long)) > 600L) {
            throw AuthorizationException.fromTemplate(
                GeneralErrors.ID_TOKEN_VALIDATION_ERROR,
                IdTokenException("Issued at time is more than 10 minutes before or after the current time")
            )
        }
        if ("authorization_code" == tokenRequest.grantType) {
            val nonce = tokenRequest.nonce
            // TextUtils.equals treats two nulls as equal, so a token without a nonce matches a
            // request without one.
            if (!TextUtils.equals(fifth as String?, nonce)) {
                throw AuthorizationException.fromTemplate(
                    GeneralErrors.ID_TOKEN_VALIDATION_ERROR,
                    IdTokenException("Nonce mismatch")
                )
            }
        }
    }

    companion object {
        @JvmStatic
        suspend fun updateHeader(header: AuthServiceConfiguration) {
            val account: AccountState = h0_2.j(header.third as HomeViewModel)
            val vip = (header.fourth as AppPrefs).isVip()
            val views = header.second as HeaderViews
            views.nonVipIndicator.visibility = if (vip) View.GONE else View.VISIBLE
            views.vipIndicator.visibility = if (vip) View.VISIBLE else View.GONE
            val avatar = views.ivHeaderAvatar as ShapeableImageView
            val initial = views.tvHeaderInitial
            com.facebook.appevents.m_2.P(avatar, initial, account)
            val connected = account.platforms().filter { it.connected }.toSet()
            // This fixed order decides which shown icon counts as first and gets no overlap.
            val icons = listOf(
                Platform.YOUTUBE to views.youtubeIcon,
                Platform.TWITCH to views.twitchIcon,
                Platform.FACEBOOK to views.facebookIcon,
                Platform.RTMP to views.rtmpIcon
            )
            // Converts four density-independent pixels into a negative pixel margin; at density
            // 2.5 this gives -10.
            val overlap = -(header.requireContext().resources.displayMetrics.density * 4.0f).toInt()
            var isFirst = true
            for ((platform, view) in icons) {
                val shown = connected.contains(platform)
                view.visibility = if (shown) View.VISIBLE else View.GONE
                if (shown) {
                    val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                    if (params != null) {
                        // Every icon after the first overlaps the previous one.
                        params.marginStart = if (isFirst) 0 else overlap
                        view.layoutParams = params
                    }
                    isFirst = false
                }
            }
            (views.accountButton as FrameLayout).contentDescription = header.requireContext().getString(
                if (vip) R.string.home_header_cd_account_vip else R.string.home_header_cd_account
            )
            header.updateScheduleBadge()
        }

        @JvmStatic
        @Throws(IdTokenException::class, JSONException::class)
        fun parseIdToken(token: String): AuthServiceConfiguration {
            // Splitting on dots and dropping trailing empty parts turns "h.c." into ["h", "c"]; a
            // token without any dot has one section and is rejected.
            val sections = token.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (sections.size <= 1) {
                throw IdTokenException("ID token must have both header and claims section")
            }
            val headerBytes = Base64.decode(sections[0], Base64.URL_SAFE)
            val headerJson = String(headerBytes)
            // The header is parsed only so that malformed JSON throws JSONException, and the
            // result is discarded; only the first two sections are read.
            JSONObject(headerJson)
            val claimsBytes = Base64.decode(sections[1], Base64.URL_SAFE)
            val claimsJson = String(claimsBytes)
            val claims = JSONObject(claimsJson)
            val issuer = com.bumptech.glide.c_2.v(claims, "iss")
            com.bumptech.glide.c_2.v(claims, "sub")
            var audience: ArrayList<*>
            // "aud" may be a JSON array or a single string; getJSONArray throws for a string, so
            // "aud":"client" becomes the list ["client"].
            try {
                if (!claims.has("aud")) {
                    throw JSONException("field \"aud\" not found in json object")
                }
                audience = com.bumptech.glide.c_2.T(claims.getJSONArray("aud"))
            } catch (e: JSONException) {
                val single = ArrayList<Any?>()
                single.add(com.bumptech.glide.c_2.v(claims, "aud"))
                audience = single
            }
            // getLong throws JSONException when "exp" or "iat" is missing; both values are in
            // seconds, as `validate` compares them with seconds.
            val expiration = claims.getLong("exp")
            val issuedAt = claims.getLong("iat")
            val nonce = com.bumptech.glide.c_2.w("nonce", claims)
            return AuthServiceConfiguration(issuer, audience, expiration, issuedAt, nonce, 11)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(json: JSONObject): AuthServiceConfiguration {
            com.bumptech.glide.d_2.p(json, "json object cannot be null")
            if (json.has("discoveryDoc")) {
                try {
                    val discoveryDoc = DiscoveryDocument(json.optJSONObject("discoveryDoc"))
                    return AuthServiceConfiguration(discoveryDoc)
                } catch (e: MissingFieldException) {
                    throw JSONException("Missing required field in discovery doc: " + e.missingField)
                }
            }
            com.bumptech.glide.d_2.n(json.has("authorizationEndpoint"), "missing authorizationEndpoint")
            com.bumptech.glide.d_2.n(json.has("tokenEndpoint"), "missing tokenEndpoint")
            return AuthServiceConfiguration(
                com.bumptech.glide.c_2.z("authorizationEndpoint", json),
                com.bumptech.glide.c_2.z("tokenEndpoint", json),
                com.bumptech.glide.c_2.A("registrationEndpoint", json),
                com.bumptech.glide.c_2.A("endSessionEndpoint", json)
            )
        }

        @JvmStatic
        fun registerContextualDefault(builder: AuthServiceConfiguration, kClass: KClass<*>) {
            // Registers the class with no type-argument serializers.
            builder.registerContextual(kClass, emptyList<Any?>())
        }
    }
}
