/*
 * Packs many unrelated one-argument callbacks into a single FunctionReferenceImpl subclass. The
 * integer selector, fixed at construction, picks which branch of invoke runs, and each branch
 * casts the bound receiver and the argument to the types it expects. A caller builds the object
 * with a receiver and selector, hands it on as a Function1, and every later call is routed through
 * invoke. The branches cover a frame-cache lookup, Facebook JSON page parsing, tab actions, chat
 * forwarding, banner and native ad renderer assembly, VAST playback events, schedule date clamping
 * and Kick requests. The only state is the receiver and selector, and neither changes after
 * construction.
 */
package ads

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.LiveVideoModel
import com.dalnetix.lily.live.services.BooleanToggleSuspendLambda
import com.dalnetix.lily.live.services.KickService
import com.dalnetix.lily.live.services.LiveStreamService
import com.appodeal.ads.privacy.SignalGroup
import com.appodeal.ads.services.adjust.AdjustService
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticAdActivity

import coroutines.CoroutineHandle
import coroutines.CoroutineLauncher
import errors.AdErrors
import facebook.CollectingFlow
import app.async.FacebookParser
import app.async.FacebookTabAction
import app.async.FacebookTabFragment
import app.async.FbMedia
import app.async.FbPage
import facebook.LoginRequest
import app.async.MediaKind
import flows.CombinedFlow
import app.context.FlowUtils
import flows.TransformedFlow
import app.kick.ApiResult
import app.kick.KickApi
import app.live.ui.ScheduleFacebookFragment2
import app.ui.CameraOverlayController
import app.schedule.ScheduleFormatter
import app.schedule.TimeUtils

import java.text.DateFormat
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.Date
import java.util.TimeZone

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl

import org.json.JSONObject

/**
 * Bound function reference whose target is chosen by [selector].
 */
class SwitchFunction : FunctionReferenceImpl, Function1<Any?, Any?> {

    /**
     * Branch index read by invoke. Values 0 to 28 each select a case, and any other value falls
     * into the else case, which behaves like 28. A selector that does not match the receiver's
     * actual type fails with ClassCastException on the first call, not at construction.
     */
    @JvmField
    val selector: Int

    /**
     * Hands the reflection metadata unchanged to FunctionReferenceImpl and keeps only the selector
     * for itself. The receiver becomes the bound receiver that invoke reads back in every branch
     * that needs an owner object.
     */
    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        selector: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.selector = selector
    }

    /**
     * Pre-binds the groupOf reference with arity 1 and flags 0, matching its single String
     * parameter, and fixes the selector at 10. That branch ignores the bound receiver and looks
     * the String argument up directly.
     */
    constructor() : super(
        1,
        com.appodeal.ads.privacy.e_2.a,
        com.appodeal.ads.privacy.e_2::class.java,
        "groupOf",
        "groupOf(Ljava/lang/String;)Lcom/appodeal/ads/privacy/SignalGroup;",
        0,
    ) {
        selector = 10
    }

    /**
     * Every branch casts p1 without checking, so a wrong argument type throws ClassCastException.
     * Branches that run only for their side effects end with Unit so the caller always gets a
     * non-null value back from Function1.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> receiver.let { shortsFrameCache ->
                (shortsFrameCache as ShortsFrameCache).let {
                    // Number is accepted so either an Int or a Long key works; it is widened to
                    // Long before the lookup. A missing entry comes back as null through the
                    // nullable Bitmap cast.
                    it.frameCache.get((p1 as Number).toLong()) as Bitmap?
                }
            }

            // Passes the String argument straight through, and whatever loadIcon returns becomes
            // the result of invoke.
            1 -> receiver.let {
                (it as CameraOverlayController).loadIcon(
                    p1 as String
                )
            }

            // Turns one page of a live-video listing into an FbPage. Items are kept in input
            // order, and any item that fails a required check is skipped instead of failing the
            // whole page.
            2 -> receiver.let { facebookParser ->
                (facebookParser as FacebookParser).let { parser ->
                    (p1 as JSONObject).let { json ->
                        val videos = mutableListOf<FbMedia>()
                        // Iterates over the objects in the data array; the optJSONArray lookup
                        // yields null rather than throwing when data is absent.
                        for (item in parser.toObjectList(json.optJSONArray("data"))) {
                            // An item without a non-blank id is dropped before any other field is
                            // read.
                            val id = parser.optNonBlankString("id", item) ?: continue
                            val status = parser.optNonBlankString("status", item)
                            // Only items whose status is in the parser's VIDEO_STATES set survive;
                            // all others are skipped.
                            if (status !in FacebookParser.VIDEO_STATES) continue
                            val video = item.optJSONObject("video")
                            // The nested video id is optional; it stays null when the video object
                            // or its id is missing.
                            val videoId = video?.let { parser.optNonBlankString("id", it) }
                            // isLive is true only for the exact status LIVE, while the kind is
                            // LIVE for every kept item, including finished ones.
                            val isLive = status == "LIVE"
                            val type = MediaKind.LIVE
                            // A blank or missing title falls back to the description, and the
                            // title stays null if both are blank.
                            val title = parser.optNonBlankString("title", item)
                                ?: parser.optNonBlankString("description", item)
                            // creation_time must parse with ISO_DATE_FORMAT. Both a missing value
                            // and a DateTimeParseException lead to continue, so undated items
                            // never reach the page.
                            val createdInstant = parser.optNonBlankString("creation_time", item)
                                ?.let { value ->
                                    try {
                                        OffsetDateTime.parse(value, FacebookParser.ISO_DATE_FORMAT).toInstant()
                                    } catch (e: DateTimeParseException) {
                                        null
                                    }
                                }
                                ?: continue
                            // The permalink is normalised with the nested video id as its fallback
                            // key, and the item id is used when there is no video id.
                            val permalinkUrl = parser.normalizeUrl(
                                parser.optNonBlankString("permalink_url", item),
                                videoId ?: id,
                            )
                            val thumbnailUrl = video?.let { parser.optNonBlankString("picture", it) }
                            // Only finished broadcasts shorter than eight hours report a duration
                            val durationSeconds = if (status == "VOD") {
                                // The cap is 8 × 60 × 60 = 28800 seconds, so 28799 is kept and
                                // 28800 becomes null. A null from parseLength also stays null.
                                parser.parseLength(video)?.takeIf { it < 8L * 60 * 60 }
                            } else {
                                null
                            }
                            // Reactions and comments counts are both read from the item itself,
                            // not from the nested video object.
                            videos.add(
                                FbMedia(
                                    type,
                                    id, videoId,
                                    title,
                                    createdInstant.toEpochMilli(),
                                    permalinkUrl,
                                    thumbnailUrl,
                                    durationSeconds,
                                    isLive,
                                    parser.parseTotalCount("reactions", item),
                                    parser.parseTotalCount("comments", item),
                                    io.sentry.hints.k_2.r(
                                        video?.optJSONObject("privacy")
                                            ?.let { privacy -> parser.optNonBlankString("value", privacy) },
                                    ),
                                ),
                            )
                        }
                        // A cursor is returned only when paging carries a non-blank next. In that
                        // case cursors.after becomes the token for the following request, and
                        // otherwise next is null and listing stops.
                        val next = json.optJSONObject("paging")
                            ?.takeIf { parser.optNonBlankString("next", it) != null }
                            ?.optJSONObject("cursors")
                            ?.let { parser.optNonBlankString("after", it) }
                        FbPage(videos, next)
                    }
                }
            }

            // Builds a page of uploaded videos. filterNot removes every item that has a non-blank
            // live_status, so broadcasts handled by the branch above do not appear here as well.
            3 -> receiver.let { facebookParser ->
                (facebookParser as FacebookParser).let { parser ->
                    (p1 as JSONObject).let { json ->
                        parser.toObjectList(json.optJSONArray("data"))
                            .filterNot { parser.optNonBlankString("live_status", it) != null }
                            .mapNotNull { item ->
                                val id = parser.optNonBlankString("id", item) ?: return@mapNotNull null
                                // Same title-to-description fallback as the live branch.
                                val title =
                                    parser.optNonBlankString("title", item)
                                        ?: parser.optNonBlankString("description", item)
                                // This listing reads created_time rather than creation_time, and
                                // an unparsable or missing value drops the item through the null
                                // return from mapNotNull.
                                val createdInstant = parser.optNonBlankString("created_time", item)
                                    ?.let { value ->
                                        try {
                                            OffsetDateTime.parse(value, FacebookParser.ISO_DATE_FORMAT).toInstant()
                                        } catch (e: DateTimeParseException) {
                                            null
                                        }
                                    }
                                    ?: return@mapNotNull null
                                // id fills both the item id and the video id, isLive is always
                                // false, and the count uses likes instead of reactions. Thumbnail
                                // and length are read from the item itself because there is no
                                // nested video object.
                                FbMedia(
                                    MediaKind.VIDEO,
                                    id, id,
                                    title,
                                    createdInstant.toEpochMilli(),
                                    parser.normalizeUrl(parser.optNonBlankString("permalink_url", item), id),
                                    parser.optNonBlankString("picture", item),
                                    parser.parseLength(item),
                                    false,
                                    parser.parseTotalCount("likes", item),
                                    parser.parseTotalCount("comments", item),
                                    io.sentry.hints.k_2.r(
                                        item.optJSONObject("privacy")
                                            ?.let { privacy -> parser.optNonBlankString("value", privacy) },
                                    ),
                                )
                            }.let { videos ->
                                val next = json.optJSONObject("paging")
                                    ?.takeIf { parser.optNonBlankString("next", it) != null }
                                    ?.optJSONObject("cursors")
                                    ?.let { parser.optNonBlankString("after", it) }
                                // Pagination follows the same next-then-after rule as the live
                                // listing.
                                FbPage(videos, next)
                            }
                    }
                }
            }

            // Handles a tap on the Facebook tab. It records the action first and then performs it.
            4 -> receiver.let { facebookTabFragment ->
                (facebookTabFragment as FacebookTabFragment).let { fragment ->
                    val getAccountViewModel = fragment.accountViewModel
                    val action = p1 as FacebookTabAction
                    // The feature key is the enum name in lower case, for example PRIMARY_CTA
                    // becomes primary_cta.
                    fragment.trackFeature(action.name.lowercase(), null)

                    // The when covers every FacebookTabAction value, so adding a value to the enum
                    // requires a new case here.
                    when (action) {
                        FacebookTabAction.PRIMARY_CTA -> {
                            // Both call-to-action buttons start the same sync call; they differ
                            // only in the LoginRequest passed, LOGIN here and GO_LIVE below.
                            getAccountViewModel.value.launchSync(LoginRequest.LOGIN)
                        }

                        FacebookTabAction.PRIVACY_CTA -> getAccountViewModel.value.launchSync(
                            LoginRequest.GO_LIVE,
                        )

                        // Refresh and retry share the same refresh(false) call.
                        FacebookTabAction.REFRESH -> fragment.viewModel().refresh(false)

                        FacebookTabAction.OPEN_FACEBOOK -> {
                            // requireContext throws if the fragment is no longer attached when the
                            // action arrives.
                            val context = fragment.requireContext()
                            try {
                                context.startActivity(
                                    Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com")).also {
                                        // Starting an activity from a non-Activity context
                                        // requires FLAG_ACTIVITY_NEW_TASK, so the flag is added
                                        // only in that case.
                                        if (context !is Activity) it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    },
                                )
                            } catch (e: ActivityNotFoundException) {
                                // When no installed app can handle the VIEW intent, a short toast
                                // is shown instead of letting ActivityNotFoundException escape.
                                Toast.makeText(
                                    context,
                                    R.string.facebook_tab_no_app,
                                    Toast.LENGTH_SHORT,
                                ).show()
                            }
                        }

                        FacebookTabAction.RETRY -> fragment.viewModel().refresh(false)
                    }
                    Unit
                }
            }

            // Selectors 5 and 7 both forward the chat model to onChatMessage.
            5 -> receiver.let {
                (it as LiveStreamService).onChatMessage(
                    p1 as LiveChatModel
                )
                Unit
            }

            // Selectors 6 and 8 both forward the chat model to processChatMessage.
            6 -> receiver.let {
                (it as LiveStreamService).processChatMessage(
                    p1 as LiveChatModel
                )
                Unit
            }

            7 -> receiver.let {
                (it as LiveStreamService).onChatMessage(
                    p1 as LiveChatModel
                )
                Unit
            }

            8 -> receiver.let {
                (it as LiveStreamService).processChatMessage(
                    p1 as LiveChatModel
                )
                Unit
            }

            // Passes the API result to the Kick service and discards its return value.
            9 -> receiver.let { kickService ->
                (kickService as KickService).handleResult(p1 as ApiResult)
                Unit
            }

            10 -> receiver.let {
                // Ignores the bound receiver and looks the key up directly. An unknown key yields
                // null through the nullable SignalGroup cast.
                com.appodeal.ads.privacy.e_2.c.a.get(p1 as String) as SignalGroup?
            }

            // Looks the event name up in the service's map. When the name is absent, the entry
            // stored under hs_sdk_unknown is returned, and null only if that entry is missing too.
            11 -> receiver.let {
                (it as AdjustService).let { adjustService ->
                    (p1 as String).let { event ->
                        adjustService.c.get(event) as String? ?: adjustService.c.get("hs_sdk_unknown") as String?
                    }
                }
            }

            // Assembles a banner for one bid response. It records whether the markup is VAST,
            // creates the renderer, fills the shared holder u, starts a display-state watcher,
            // then adds the renderer, an optional touch overlay and a privacy button to the view
            // in that order, and returns the renderer.
            12 -> receiver.let {
                (it as com.moloco.sdk.internal.publisher.p0).let { bannerViewImpl ->
                    (p1 as com.moloco.sdk.internal.ortb.model.u_2).let { adResponse ->
                        val coroutineScope = bannerViewImpl.t
                        val activityOrContext = bannerViewImpl.b
                        val screenMetrics = bannerViewImpl.l

                        // Markup carrying a VAST document is tracked through view visibility
                        bannerViewImpl.q = adResponse.a.contains("<VAST", ignoreCase = true)

                        // Called with null after q is updated and before the new renderer is
                        // created.
                        bannerViewImpl.b(null)

                        // The renderer comes from the factory h called with eight arguments,
                        // including this bid response, and is cast to the renderer type without a
                        // check.
                        val adRenderer =
                            bannerViewImpl.h.invoke(
                                bannerViewImpl.b,
                                bannerViewImpl.d,
                                adResponse,
                                bannerViewImpl.g,
                                bannerViewImpl.i,
                                bannerViewImpl.k,
                                bannerViewImpl.m,
                                bannerViewImpl.v,
                            ) as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2

                        // u holds the current renderer together with its extension data, bid URL
                        // and interaction fields, and the display-watching code below reads it
                        // back.
                        val u = bannerViewImpl.u
                        u.adRenderer = adRenderer
                        val extension = adResponse.d
                        u.extensionData = extension.d
                        u.bidUrl = adResponse.c?.let { url -> com.moloco.sdk.internal.publisher.d0_2(url) }
                        val interaction = extension.e
                        u.interactionDetail = interaction?.a?.b
                        u.interactionLabel = interaction?.a?.a
                        // hasOverlay is true exactly when the interaction object is present, and
                        // it decides below whether a touch overlay is added.
                        u.hasOverlay = interaction?.a != null

                        adRenderer.setAdShowListener(bannerViewImpl.z)

                        // Only an MREC whose markup is VAST combines the renderer's loaded flow
                        // with a view-visibility flow. Every other case, including MREC without
                        // VAST, watches a single shown flow.
                        if (bannerViewImpl.p == AdFormatType.MREC && bannerViewImpl.q) {
                            MolocoLogger.debug(
                                "BannerViewImpl",
                                "MREC: Using ViewVisibilityTracker(ImpressionViewVisibilityTracker) to track ad display state.",
                            )
                            (u.displayJob as CoroutineHandle?)?.cancel(null)
                            // Any previous display job is cancelled before a new one is stored, so
                            // one holder never has two collectors running at once.
                            val renderer = u.adRenderer as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2?
                            renderer?.isLoaded()?.let { loadedFlow ->
                                val viewShownFlow = bannerViewImpl.o.a(bannerViewImpl)
                                // Both the loaded flow and the view-shown flow feed the
                                // combination. Nothing is combined when the renderer or its loaded
                                // flow is null, and in that case displayJob stays cancelled.
                                val combined = CombinedFlow(
                                    loadedFlow,
                                    viewShownFlow,
                                    com.moloco.sdk.internal.publisher.l0_2(3, null, 0),
                                    0,
                                )
                                val transformed = TransformedFlow(combined, BooleanToggleSuspendLambda(2, null, 7))
                                // The job is stored in u so that the next bid can cancel it.
                                u.displayJob = FlowUtils.launchIn(
                                    CollectingFlow(
                                        5,
                                        transformed,
                                        com.moloco.sdk.internal.publisher.m0_2(bannerViewImpl, u, null, 0),
                                    ),
                                    coroutineScope,
                                )
                            }
                        } else {
                            MolocoLogger.debug(
                                "BannerViewImpl",
                                "Banner: Using isAdShowing function to track ad display state.",
                            )
                            (u.displayJob as CoroutineHandle?)?.cancel(null)
                            val renderer = u.adRenderer as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2?
                            val shownFlow = if (!bannerViewImpl.f && renderer != null) {
                                renderer.l()
                            } else {
                                bannerViewImpl.isViewShown()
                            }
                            val transformed = TransformedFlow(shownFlow, BooleanToggleSuspendLambda(2, null, 8))
                            u.displayJob = FlowUtils.launchIn(
                                CollectingFlow(
                                    5,
                                    transformed,
                                    com.moloco.sdk.internal.publisher.m0_2(bannerViewImpl, u, null, 1),
                                ),
                                coroutineScope,
                            )
                        }

                        // Density-independent units are scaled to pixels and truncated. At density
                        // 2.75, a width of 320 gives 880 px and a height of 50 gives 137.5, which
                        // becomes 137 px.
                        val widthPx =
                            (screenMetrics.a * Resources.getSystem().displayMetrics.density).toInt()
                        val height = screenMetrics.b.toFloat()
                        val heightPx =
                            (Resources.getSystem().displayMetrics.density * height).toInt()

                        // The renderer is added first, so the overlay and privacy button added
                        // later are drawn above it.
                        bannerViewImpl.addView(
                            adRenderer,
                            FrameLayout.LayoutParams(widthPx, heightPx).apply {
                                gravity = Gravity.CENTER_HORIZONTAL
                            },
                        )

                        // The overlay is transparent, spans the full width, has the same pixel
                        // height as the renderer and is added after it, so it receives touches
                        // before the renderer does.
                        if (u.hasOverlay) {
                            val overlayView =
                                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.j0_2(
                                    activityOrContext,
                                    0,
                                ).apply {
                                    layoutParams =
                                        FrameLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                        )
                                    setBackgroundColor(Color.TRANSPARENT)
                                }

                            // The touch listener emits into this shared flow, and the coroutine
                            // launched just below collects from it in the banner's scope. Both use
                            // the same instance.
                            val clickChannel = FlowUtils.createSharedFlow(0, 0, 7)

                            CoroutineLauncher.launch(
                                coroutineScope,
                                null,
                                null,
                                com.appodeal.ads.x2_2(clickChannel, bannerViewImpl, null, 23),
                                3,
                            )

                            overlayView.setOnTouchListener(
                                com.moloco.sdk.internal.publisher.k0_2(
                                    bannerViewImpl,
                                    overlayView,
                                    clickChannel,
                                ),
                            )

                            bannerViewImpl.addView(
                                overlayView,
                                FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    (height * Resources.getSystem().displayMetrics.density).toInt(),
                                ),
                            )
                        }

                        // The privacy button is added last and anchored at the bottom start, so it
                        // stays above the renderer and the overlay.
                        val privacyButton =
                            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.f_2(
                                bannerViewImpl.g,
                                activityOrContext,
                            )
                        val privacyParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ).apply {
                            gravity = Gravity.BOTTOM or Gravity.START
                        }
                        // setPadding takes raw pixels, so the 12-pixel left and bottom inset does
                        // not scale with screen density.
                        privacyButton.setPadding(12, 0, 0, 12)
                        privacyButton.setPrivacyUrl("https://cdn-f.adsmoloco.com/moloco-cdn/privacy.html")
                        privacyButton.setOnButtonRenderedListener(
                            com.moloco.sdk.internal.publisher.i0_2(
                                bannerViewImpl,
                                1,
                            ),
                        )
                        privacyButton.layoutParams = privacyParams
                        bannerViewImpl.addView(privacyButton)

                        // The renderer becomes the result of invoke after all views are attached.
                        adRenderer
                    }
                }
            }

            // Builds the renderer for a native ad. Both paths store the renderer, extension data
            // and bid URL in holder i before returning the renderer.
            13 -> receiver.let {
                (it as com.moloco.sdk.internal.publisher.b1_2).let { nativeAdImpl ->
                    (p1 as com.moloco.sdk.internal.ortb.model.u_2).let { bid ->
                        val rendererHolder = nativeAdImpl.i
                        val metricsRecorder = nativeAdImpl.m
                        val watermark = nativeAdImpl.k
                        val customUserEventBuilderService = nativeAdImpl.d
                        val externalLinkHandler = nativeAdImpl.g

                        // Called with null before either renderer is built.
                        nativeAdImpl.b(null)

                        val extension = bid.d
                        val bidUrl = bid.c
                        val extensionData = extension.d

                        // The first renderer path is taken only when extension.c?.a is exactly
                        // true. A null value counts as false.
                        if (extension.c?.a == true) {
                            // Shared click handling defaults to true when the nested setting is
                            // missing.
                            val sharedClickHandling = extension.c?.b?.a ?: true
                            val clickthroughService = com.moloco.sdk.internal.services.y_2(
                                externalLinkHandler,
                                customUserEventBuilderService,
                            )
                            val renderer = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.l(
                                nativeAdImpl.b,
                                bid.a,
                                clickthroughService,
                                watermark,
                                com.moloco.sdk.service_locator.i_2.a(),
                                com.moloco.sdk.service_locator.j_2.b(),
                                metricsRecorder,
                                sharedClickHandling,
                            )
                            rendererHolder.adRenderer = renderer
                            rendererHolder.extensionData = extensionData
                            rendererHolder.bidUrl = bidUrl?.let { url -> com.moloco.sdk.internal.publisher.d0_2(url) }
                            renderer
                        } else {
                            // The other path first fills r from the factory h and s from
                            // extension.a, and both may be null when extension.a is null.
                            nativeAdImpl.r =
                                nativeAdImpl.h.invoke(extension.a) as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.j_2?
                            nativeAdImpl.s = extension.a?.g
                            val renderer = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.h0_2(
                                nativeAdImpl.b,
                                customUserEventBuilderService,
                                bid,
                                externalLinkHandler,
                                watermark,
                                metricsRecorder,
                            )
                            rendererHolder.adRenderer = renderer
                            rendererHolder.extensionData = extensionData
                            rendererHolder.bidUrl = bidUrl?.let { url -> com.moloco.sdk.internal.publisher.d0_2(url) }
                            renderer
                        }
                    }
                }
            }

            // Routes a renderer error to one of two listeners, chosen by the flag m. A null
            // listener means the error is silently dropped.
            14 -> receiver.let { rendererInstance ->
                (rendererInstance as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.c_2).let { renderer ->
                    (p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d_2).let { error ->
                        if (renderer.m) {
                            renderer.l_2?.b(AdErrors.wrap(error))
                        } else {
                            renderer.k?.b(AdErrors.wrap(error))
                        }
                    }
                    Unit
                }
            }

            // Ignores the bound receiver and uses the static field on StaticAdActivity. Nothing
            // happens while that field is null.
            15 -> (p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2).let { button ->
                StaticAdActivity.j?.let { result -> result.e.d.a(button) }
                Unit
            }

            // Selectors 16, 20 and 21 make the same call, e, with the button argument.
            16 -> receiver.let { vastAdRenderer ->
                (vastAdRenderer as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l)
                    .e(p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2)
                Unit
            }

            17 -> receiver.let { imageUtils ->
                (imageUtils as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.v0_2).let { helper ->
                    // Runs the suspending call on the continuation handed in by the caller
                    val call: suspend () -> Any? = { helper.b() }
                    // Returns the result directly when helper.b completes without suspending.
                    // Otherwise it returns the suspension marker and later resumes the passed
                    // continuation, so p1 must be the caller's own continuation.
                    call.startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
                }
            }

            // Wraps the error in the c_2 type before handing it to the controller.
            18 -> receiver.let { vastPlayerController ->
                (vastPlayerController as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f_2).let { controller ->
                    controller.a(
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.c_2(
                            p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.l,
                        ),
                    )
                    Unit
                }
            }

            19 -> receiver.let { vastPlayerController ->
                (vastPlayerController as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.f_2).let { controller ->
                    val shouldPauseAd = p1 as Boolean
                    val adTag = controller.i

                    controller.j.updateState(null, shouldPauseAd)

                    val tracker = controller.y
                    // Pausing fires the URL list c and resuming fires the URL list d, both with
                    // the current position B and the ad tag. A null list sends nothing.
                    if (shouldPauseAd) {
                        val position = controller.B
                        tracker.c?.let { urls -> tracker.k.a(urls, null, position, adTag) }
                    } else {
                        val position = controller.B
                        tracker.d?.let { urls -> tracker.k.a(urls, null, position, adTag) }
                    }
                    Unit
                }
            }

            20 -> receiver.let { vastAdRenderer ->
                (vastAdRenderer as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l)
                    .e(p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2)
                Unit
            }

            21 -> receiver.let { vastAdRenderer ->
                (vastAdRenderer as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l)
                    .e(p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2)
                Unit
            }

            22 -> receiver.let { mraidInteractionController ->
                (mraidInteractionController as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.s_2).let { controller ->
                    // Runs the suspending call on the continuation handed in by the caller
                    val call: suspend () -> Any? = { controller.b() }
                    // Same direct-or-suspended contract as the helper case above, here for the
                    // controller's suspending call.
                    call.startCoroutineUninterceptedOrReturn(p1 as Continuation<Any?>)
                }
            }

            // Mutates the passed Intent in place; the caller keeps using the same object with the
            // flag set.
            23 -> (p1 as Intent).let { intent ->
                intent.putExtra("game_live_bubble_first", true)
                Unit
            }

            // Selectors 24, 25 and 26 all return the formatted schedule text for the model.
            24 -> ScheduleFormatter.format(p1 as LiveVideoModel)

            25 -> ScheduleFormatter.format(p1 as LiveVideoModel)

            26 -> ScheduleFormatter.format(p1 as LiveVideoModel)

            // Clamps a picked time to the earliest allowed schedule time, computed from the
            // current clock and the default time zone. For example, with an earliest time of
            // 1000000 a pick of 900000 becomes 1000000, while 1200000 is kept.
            27 -> receiver.let {
                (it as ScheduleFacebookFragment2).let { self ->
                    (p1 as Number).toLong().let { value ->
                        val earliest = TimeUtils.minimumScheduleTime(
                            System.currentTimeMillis(),
                            TimeZone.getDefault(),
                        )
                        // selectedMillis is set first because the Date and the label are both
                        // derived from it.
                        self.selectedMillis = maxOf(value, earliest)
                        self.selectedDate = Date(self.selectedMillis)
                        // The label uses the default locale's date-time format and is skipped when
                        // the text view is gone.
                        self.dateTextView?.text = DateFormat.getDateTimeInstance()
                            .format(self.selectedDate)
                    }
                    Unit
                }
            }

            // Returns whatever KickApi.request returns for the String argument; the else case
            // makes the same call for any unlisted selector.
            28 -> receiver.let {
                (it as KickApi).request(
                    p1 as String
                )
            }

            else -> receiver.let {
                (it as KickApi).request(
                    p1 as String
                )
            }
        }
    }
}
