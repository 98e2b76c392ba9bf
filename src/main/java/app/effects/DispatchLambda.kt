package app.effects

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.mp4.YoutubeMp4Activity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.VideoFile
import com.dalnetix.lily.live.services.ChatService
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.ext.toMap
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.model.FieldPath
import com.google.firebase.firestore.model.MutableDocument
import com.google.firebase.firestore.model.ServerTimestamps
import com.google.firebase.firestore.model.Values
import com.google.firebase.firestore.pipeline.Field
import com.google.firebase.firestore.pipeline.evaluation.EvaluateResult
import com.google.firebase.firestore.pipeline.evaluation.EvaluateResultUnset
import com.google.firebase.firestore.pipeline.evaluation.EvaluateResultValue
import com.google.firebase.firestore.pipeline.evaluation.EvaluationContext
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2
import app.scene.TextMapper
import app.live.ui.LiveListFragment
import app.live.ui.LocalVideosFragment
import app.live.ui.TwitchTabFragment
import app.live.ui.ClipsTabActions
import ih.KickRepository
import app.layout.ComponentInstance
import app.layout.FileSource
import app.async.FacebookListing
import app.async.FacebookTabFragment
import app.async.FbMedia
import app.async.FbPage
import app.async.LoadState
import app.async.SheetAction
import app.kick.ApiSuccess
import app.kick.KickApi
import app.kick.KickCategory
import app.kick.KickParser
import app.kick.KickResults
import app.twitch.TwitchClip
import app.twitch.TwitchVod
import app.twitch.clip.TargetKind
import app.twitch.clip.TwitchPlayTarget
import app.live.dialog2.TabAction
import app.graphics.blend.ToastHelper
import shorts.library.ShortItem
import shorts.library.ShortsLibraryFragment
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import kotlin.text.MatchResult
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.URLEncoder
import zi.ErrorReporter

/**
 * Function1 that runs one of several small callbacks, selected by [caseIndex],
 * over the two captured values and the invocation argument.
 */
class DispatchLambda(
    val caseIndex: Int,
    val captureFirst: Any?,
    val captureSecond: Any?,
) : (Any?) -> Any? {
    /**
     * Each branch casts the two captures and the argument to the fixed types it expects, so
     * building an instance with a caseIndex that does not match those types throws
     * ClassCastException on the first invoke. Most branches return Unit, branch 7 returns null,
     * and the rest return a computed value (a pair, a string, a listing, an evaluation result, a
     * View or an API result). Any index above 28 falls into the last branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> {
            // Branches 0 and 1 differ only in the view type they read the slot size from and in
            // the selector passed to SwitchFunction, so the thumbnail is requested at that view's
            // current slotW by slotH.
            val f = captureFirst as EffectsPanelController
            val s = captureSecond as EffectsPanelView
            f.loadThumbnail(p1 as ComponentInstance, s.slotW, s.slotH, SwitchFunction(s, 0))
            Unit
        }
        1 -> {
            val f = captureFirst as EffectsPanelController
            val s = captureSecond as ComponentStripView
            f.loadThumbnail(p1 as ComponentInstance, s.slotW, s.slotH, SwitchFunction(s, 1))
            Unit
        }
        2 -> {
            // Looks up the id in the manifest and returns id paired with a FileSource, or null
            // when the entry is missing, empty or rejected by the validity predicate; for example
            // "logo" mapped to "a.png" that passes the check gives ("logo", FileSource("a.png")).
            val manifest = captureFirst as JSONObject
            val isValid = captureSecond as (String) -> Boolean
            val id = p1 as String
            val raw = manifest.optString(id).takeIf { it.isNotEmpty() && isValid(it) }
            if (raw != null) id to FileSource(raw) else null
        }
        3 -> {
            // Used as a regex replacement: group 1 of the match is the variable name, and its
            // trimmed value from the map replaces the whole match. A missing, empty or
            // whitespace-only value becomes "" and sets the shared flag, so after replacing
            // everything the caller can tell that at least one variable went unresolved; for
            // example with {"HOST": " x "}, a match whose group 1 is HOST yields "x".
            val env = captureFirst as Map<String, String>
            val sawAmbiguous = captureSecond as Ref.BooleanRef
            val mr = p1 as MatchResult
            val key = mr.groupValues[1]
            val replacement = env[key]?.trim() ?: ""
            if (replacement.isEmpty()) sawAmbiguous.element = true
            replacement
        }
        4 -> {
            // The resolver is asked first; only when it returns null is the key looked up as a
            // string resource of the context's own package.
            val ext = captureFirst as StringResolver
            val ctx = captureSecond as Context?
            val key = p1 as String
            // The context must be non-null whenever the resolver gives null, otherwise the !!
            // throws NullPointerException.
            ext.invoke(key) ?: ctx!!.let { c ->
                val resId = c.resources.getIdentifier(key, "string", c.packageName)
                // getIdentifier returns 0 when no string resource has that name, which this maps
                // to null rather than letting getString throw.
                if (resId == 0) null else c.getString(resId)
            }
        }
        5 -> {
            val fragment = captureFirst as FacebookTabFragment
            val media = captureSecond as FbMedia
            val sheetAction = p1 as SheetAction
            // The feature is tracked for every action, including when the media has no permalink,
            // as "menu_" plus the lowercased action name, with the lowercased media kind.
            fragment.trackFeature(
                "menu_${sheetAction.name.lowercase()}",
                media.kind.name.lowercase(),
            )
            val url = media.permalinkUrl
            // Without a permalink none of the three actions runs; with one, the when handles every
            // SheetAction value.
            if (url != null) when (sheetAction) {
                SheetAction.OPEN_ON_FACEBOOK -> {
                    val ctx = fragment.requireContext()
                    try {
                        val intent = android.content.Intent(
                            android.content.Intent.ACTION_VIEW,
                            android.net.Uri.parse(url),
                        )
                        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
                        // a non-Activity context.
                        if (ctx !is android.app.Activity) {
                            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        ctx.startActivity(intent)
                    } catch (_: android.content.ActivityNotFoundException) {
                        android.widget.Toast.makeText(
                            ctx, R.string.facebook_tab_no_app, android.widget.Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
                SheetAction.COPY_LINK -> {
                    val ctx = fragment.requireContext()
                    (ctx.getSystemService(android.content.Context.CLIPBOARD_SERVICE)
                        as? android.content.ClipboardManager)?.apply {
                        setPrimaryClip(android.content.ClipData.newPlainText("Facebook", url))
                        // From Android 13 (API 33) the system shows its own confirmation when the
                        // clipboard changes, so the toast is only shown on older versions; if no
                        // ClipboardManager is returned, nothing is copied or shown.
                        if (android.os.Build.VERSION.SDK_INT < 33) {
                            android.widget.Toast.makeText(
                                ctx, R.string.facebook_tab_link_copied, android.widget.Toast.LENGTH_SHORT,
                            ).show()
                        }
                    }
                }
                SheetAction.SHARE -> {
                    val ctx = fragment.requireContext()
                    ToastHelper.share(ctx, url)
                }
            }
            Unit
        }
        6 -> {
            // captureFirst = result (DataResult), captureSecond = token (String?), p1 = current FacebookListing state.
            val r = captureFirst as DataResult<FbPage>
            val token = captureSecond as String?
            val listing = p1 as app.async.FacebookListing
            when (r) {
                is DataResult.Success -> {
                    val page = r.value
                    // A null token means a first page or refresh, so the fetched items replace the
                    // listing. A non-null token means a next page: items are appended and
                    // duplicates by id are dropped, keeping the earlier copy; for example existing
                    // [a, b] plus page [b, c] gives [a, b, c].
                    val merged = if (token == null) page.items
                    else (listing.items + page.items)
                        .distinctBy { it.id }
                    // nextCursor always comes from the newest page, so a page without a cursor
                    // ends paging; refreshing is cleared for a first load but left unchanged when
                    // appending.
                    app.async.FacebookListing(
                        items = merged,
                        nextCursor = page.nextCursor,
                        status = LoadState.LOADED,
                        loadingMore = false,
                        refreshing = if (token == null) false else listing.refreshing,
                    )
                }
                is DataResult.Error -> {
                    // A failed next-page load only stops the loading-more indicator and keeps the
                    // items already shown, while a failed first load marks the whole listing as
                    // ERROR.
                    if (token != null) {
                        listing.copy(loadingMore = false)
                    } else {
                        listing.copy(
                            status = LoadState.ERROR,
                            refreshing = false,
                            loadingMore = false,
                        )
                    }
                }
            }
        }
        // Branches 7 and 8 forward the captured string to an optional target and do nothing when
        // that target is null; branch 7 returns null rather than Unit.
        7 -> {
            (captureFirst as YoutubeMp4Activity).chatAdapter?.e(captureSecond as String)
            null
        }
        8 -> {
            (captureFirst as ChatService).chatSession?.e(captureSecond as String)
            Unit
        }
        9 -> {
            val countryCode = captureFirst as String
            val ad = captureSecond as com.applovin.mediation.MaxAd
            // Writes the captured country code and the ad's placement, network, DSP, ad unit and
            // creative identifiers into the JSON builder, then nests a further object under
            // "bidon_data".
            val jb = p1 as com.appodeal.ads.ext.JsonObjectBuilder
            jb.hasValue("country_code", countryCode)
            jb.hasValue("placement", ad.placement)
            jb.hasValue("network_name", ad.networkName)
            jb.hasValue("network_placement", ad.networkPlacement)
            jb.hasValue("dsp_name", ad.dspName)
            jb.hasValue("ad_unit_id", ad.adUnitId)
            jb.hasValue("creative_identifier", ad.creativeId)
            jb.hasValue("ad_review_creative_identifier", ad.adReviewCreativeId)
            jb.hasValue("dsp_identifier", ad.dspId)
            jb.hasObject("bidon_data", com.appodeal.ads.ext.jsonObject(a70.c1_2(ad, 18)))
            Unit
        }
        10 -> {
            @Suppress("UNCHECKED_CAST")
            val keys = captureFirst as Set<String>
            val info = captureSecond as com.applovin.mediation.MaxNetworkResponseInfo
            val jb = p1 as com.appodeal.ads.ext.JsonObjectBuilder
            // One entry per requested key; when the response has no credentials map, each key is
            // still written with a null value.
            for (key in keys) {
                jb.hasValue(key, info.credentials?.get(key))
            }
            Unit
        }
        11 -> {
            val binding = captureFirst as com.appodeal.ads.nativead.a
            val task = captureSecond as ad.y_2
            val loadedMediaAssets = p1 as MediaAssets
            // The loaded icon, main image and video are copied into the binding's existing
            // MediaAssets before the task runs, so the task sees the filled-in assets.
            val mediaAssets = binding.b.mediaAssets
            mediaAssets.icon = loadedMediaAssets.icon
            mediaAssets.mainImage = loadedMediaAssets.mainImage
            mediaAssets.video = loadedMediaAssets.video
            task.invoke()
            Unit
        }
        12 -> {
            val preferences = captureFirst as SharedPreferences
            val prefixKey = captureSecond as String
            val jb = p1 as com.appodeal.ads.ext.JsonObjectBuilder
            // Copies every preference whose key starts with the captured prefix into the JSON
            // builder under its own key; an empty prefix matches all keys, and no matching keys
            // writes nothing.
            for ((k, v) in preferences.all.filterKeys { it.startsWith(prefixKey) }) {
                jb.hasValue(k, v)
            }
            Unit
        }
        13 -> {
            val listener = captureFirst as n30.c_2
            val errorCallback = captureSecond as Ref.ObjectRef<((Map<String, Any?>) -> Unit)?>
            val it = p1 as String
            // A blank string or one that is not a valid JSON object leaves the callback untouched,
            // so it can still fire for a later value.
            logInternal("AppsflyerService", "conversionData received from callback: $it")
            val attributionData = if (!it.isBlank()) {
                try {
                    JSONObject(it)
                } catch (e: Exception) {
                    null
                }
            } else null
            if(attributionData !=null){
                // The callback is invoked with the parsed map and then cleared, so through this
                // shared reference it runs at most once.
                errorCallback.element?.invoke(attributionData.toMap())
                errorCallback.element = null
            }
            Unit
        }
        14 -> {
            val cache = captureFirst as com.appodeal.consent.cache.d_2
            val prefixKey = captureSecond as String
            val jb = p1 as com.appodeal.ads.ext.JsonObjectBuilder
            // Same prefix filtering as branch 12, but reads the preferences held by the consent
            // cache.
            for ((k, v) in cache.iabPreferences.all.filterKeys { it.startsWith(prefixKey) }) {
                jb.hasValue(k, v)
            }
            Unit
        }
        15 -> {
            val projection = captureFirst as Field
            val context = captureSecond as EvaluationContext
            val doc = p1 as MutableDocument
            // Resolves one projected field of a document for pipeline evaluation; three special
            // paths map to document metadata and every other path reads the stored field.
            when (projection.b) {
                // The key path yields a document reference built from the canonical path; the !!
                // throws if the pipeline has no Firestore instance attached.
                FieldPath.KEY_PATH ->
                    EvaluateResultValue(
                        Values.encodeValue(
                            context.pipeline.firestore?.document(doc.key.path.canonicalString())!!
                        )
                    )
                FieldPath.CREATE_TIME_PATH ->
                    EvaluateResultValue(Values.encodeValue(doc.createTime.timestamp))
                // The update time is taken from the document version.
                FieldPath.UPDATE_TIME_PATH ->
                    EvaluateResultValue(Values.encodeValue(doc.version.timestamp))
                else -> {
                    val value = doc.getField(projection.b)
                    if (value != null) {
                        // A server timestamp that has not been resolved yet is rendered according
                        // to the pipeline's behavior setting, defaulting to NONE when no internal
                        // options are set.
                        if (ServerTimestamps.isServerTimestamp(value)) {
                            when (
                                context.pipeline.internalOptions?.serverTimestampBehavior
                                    ?: DocumentSnapshot.ServerTimestampBehavior.NONE
                            ) {
                                // NONE yields null, ESTIMATE yields the local write time, and
                                // PREVIOUS yields the value the field had before the write, or
                                // null if there was none.
                                DocumentSnapshot.ServerTimestampBehavior.NONE -> EvaluateResult.NULL
                                DocumentSnapshot.ServerTimestampBehavior.ESTIMATE ->
                                    EvaluateResult.timestamp(ServerTimestamps.getLocalWriteTime(value))
                                DocumentSnapshot.ServerTimestampBehavior.PREVIOUS ->
                                    ServerTimestamps.getPreviousValue(value)?.let(::EvaluateResultValue)
                                        ?: EvaluateResult.NULL
                            }
                        } else {
                            EvaluateResultValue(value)
                        }
                    } else {
                        // A missing field yields Unset rather than NULL, so later evaluation can
                        // tell an absent field apart from one holding null.
                        EvaluateResultUnset
                    }
                }
            }
        }
        16 -> {
            val listener = captureFirst as com.moloco.sdk.internal.publisher.g_2
            val rewardedAdHolder = captureSecond as com.moloco.sdk.internal.publisher.f_2
            val isVideoFinished = p1 as Boolean
            // Reports completion with ad info built from the holder, whatever Boolean the callback
            // receives.
            listener.onRewardedVideoCompleted(createAdInfo(rewardedAdHolder.c))
            Unit
        }
        17 -> {
            val player = captureFirst as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.q_2
            val controller = captureSecond as com.moloco.sdk.internal.publisher.y0_2
            val event = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d_2
            // Maps renderer events to player or controller calls; the c_2 case passes its own
            // payload on, and events f and d are handled as no-ops.
            when (event) {
                b_2.e, b_2.a, b_2.c -> {
                    player.i.j(null, true)
                }
                b_2.g -> { controller.a(true) }
                b_2.h -> { controller.a() }
                b_2.b -> { controller.a(false) }
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a.a -> { controller.b() }
                is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2 -> { controller.b(event.a) }
                b_2.f, b_2.d -> {}
            }
            Unit
        }
        18 -> {
            val onDismiss = captureFirst as () -> Unit
            val finalCallback = captureSecond as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.j_2?
            val url = p1 as String
            // The dismiss action runs before the URL is handed on, and the URL is dropped when no
            // final callback is set.
            onDismiss()
            finalCallback?.a(url)
            Unit
        }
        19 -> {
            val currentLayout = captureFirst as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
            val onStateChange = captureSecond as (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2) -> Unit
            val availableAdSize = p1 as y1.m_2

            val buttonType = currentLayout.a
            // Position and size are read in pixels and divided by the system display density to
            // get density-independent units.
            val positionX = k1.b_2.d(y1.s0_2.i(availableAdSize)).toInt() / Resources.getSystem().displayMetrics.density
            val positionY = k1.b_2.e(y1.s0_2.i(availableAdSize)).toInt() / Resources.getSystem().displayMetrics.density
            val position = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.g_2(positionX, positionY)

            // The size value packs width in the high 32 bits and height in the low 32 bits; for
            // example width 1080 and height 150 at density 2.75 give about 392.7 by 54.5.
            val height = (availableAdSize.c() and 0xffffffffL).toInt() / Resources.getSystem().displayMetrics.density
            val width = (availableAdSize.c() shr 32).toInt() / Resources.getSystem().displayMetrics.density
            val size = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.h_2(width, height)

            val newLayout = com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2(
                buttonType,
                position,
                size
            )
            // The change is reported only for a non-empty size and only when the layout differs
            // from the current one, which avoids repeated callbacks for an unchanged measurement.
            if (height > 0f && width > 0f && newLayout != currentLayout) {
                onStateChange(newLayout)
            }
            Unit
        }
        20 -> {
            val onStateChange = captureFirst as (com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2) -> Unit
            val locatorHolder = captureSecond as t0.u0_2
            val newLayout = p1 as com.moloco.sdk.xenoss.sdkdevkit.android.core.services.d_2
            // The new layout is stored in the holder before observers are notified, so a callback
            // that reads the holder sees the new value.
            locatorHolder.setValue(newLayout)
            onStateChange(newLayout)
            Unit
        }
        21 -> {
            val composable = captureFirst as (Context, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l) -> View
            val inst = captureSecond as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l
            val context = p1 as Context
            // Builds and returns the View from the supplied factory using the context passed in at
            // invoke time.
            composable(context, inst)

        }
        22 -> {
            val fragment = captureFirst as ShortsLibraryFragment
            val lastPlayedVideo = captureSecond as ShortItem
            // The last played name is set on the fragment at once, while the repository update
            // runs in a coroutine tied to the fragment's view lifecycle.
            fragment.lastPlayedName = lastPlayedVideo.video.file.name
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.localShortsRepository.currentShortName = lastPlayedVideo.video.file.name
                // Flipping the trigger's Boolean changes its value so that observers react; if the
                // trigger holds null, it stays null.
                fragment.localShortsRepository.shuffleTrigger.value = fragment.localShortsRepository.shuffleTrigger.value?.not()
            }
            Unit
        }
        23 -> {
            val fragment = captureFirst as LiveListFragment
            val url = captureSecond as String
            // The broadcast load is launched in the view lifecycle scope, so it is cancelled when
            // the fragment's view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.loadBroadcast(url) }
            Unit
        }
        24 -> {
            val fragment = captureFirst as LocalVideosFragment
            val lastPlayedVideo = captureSecond as VideoFile
            // Unlike branch 23, this launch uses the fragment's own lifecycle scope, which
            // outlives its view.
            fragment.lifecycleScope.launch { fragment.playVideo(lastPlayedVideo) }
            Unit
        }
        25 -> {
            val fragment = captureFirst as TwitchTabFragment
            val vod = captureSecond as TwitchVod
            val action = p1 as TabAction
            // A VOD target carries no streamer name and keeps its duration in whole seconds.
            fragment.handleAction(
                action,
                TwitchPlayTarget(
                    kind = TargetKind.VOD, id = vod.id, url = vod.url,
                    title = vod.title, streamerName = null, viewCount = vod.viewCount,
                    createdAtMs = vod.createdAtMs, durationSec = vod.durationSec,
                ),
                "vod",
                ClipsTabActions(fragment, vod, 0)
            )
            Unit
        }
        26 -> {
            val fragment = captureFirst as TwitchTabFragment
            val clip = captureSecond as TwitchClip
            val action = p1 as TabAction
            // A clip target carries the clip creator as streamer name, and its duration is rounded
            // to the nearest whole second.
            fragment.handleAction(
                action,
                TwitchPlayTarget(
                    kind = TargetKind.CLIP, id = clip.id, url = clip.url,
                    title = clip.title, streamerName = clip.creatorName,
                    viewCount = clip.viewCount, createdAtMs = clip.createdAtMs,
                    durationSec = clip.durationSec.roundToLong(),
                ),"clip",
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.z_2(18)
            )
            Unit
        }
        27 -> {
            val onDispose = captureFirst as ((Any?) -> Unit)?
            val onEnter = captureSecond as ((Any?) -> Unit)
            // The dispose callback, when present, runs before the enter callback, and both receive
            // the same argument.
            onDispose?.invoke(p1)
            onEnter(p1)
            Unit
        }
        28 -> {
            val repo = captureFirst as KickRepository
            val q = captureSecond as String
            val bearer = p1 as String
            val api = repo.api as KickApi
            // A query shorter than three characters after trimming returns an empty success
            // without any network call; for example "  ab " trims to "ab" and returns no
            // categories.
            val query = q.trim()
            if (query.length < 3) {
                ApiSuccess(emptyList<KickCategory>())
            } else {
                val result = api.fetch(
                    "https://api.kick.com/public/v2/categories?name=" + URLEncoder.encode(query, "UTF-8") + "&limit=25",
                    bearer,
                    KickParser::parseCategories,
                )
                // A failed v2 request is reported and returned as is, so the caller receives the
                // original failure.
                if (result !is ApiSuccess) {
                    ErrorReporter.report(result)
                    result
                } else {
                    val page = result.value as KickResults
                    if (page.categories.isNotEmpty()) {
                        ApiSuccess(page.categories)
                    } else {
                        // Fall back to the v1 search endpoint when v2 finds nothing
                        val fallback = api.fetch(
                            "https://api.kick.com/public/v1/categories?q=" + URLEncoder.encode(query, "UTF-8"),
                            bearer,
                            KickParser::parseCategories,
                        )
                        // If the v1 fallback fails or parses to nothing, an empty success is
                        // returned and that failure is not reported.
                        val categories = ((fallback as? ApiSuccess)?.value as KickResults?)?.categories
                        ApiSuccess(categories ?: emptyList<KickCategory>())
                    }
                }
            }
        }
        else -> {
            val repo = captureFirst as KickRepository
            val names = captureSecond as List<String>
            val bearer = p1 as String
            val api = repo.api as KickApi
            // Names are trimmed and any shorter than three characters are dropped; if none remain,
            // an empty success is returned without a request.
            val wanted = names.map { it.trim() }.filter { it.length >= 3 }
            if (wanted.isEmpty()) {
                ApiSuccess(emptyList<KickCategory>())
            } else {
                val result = api.fetch(
                    "https://api.kick.com/public/v2/categories?" +
                        wanted.joinToString("&", transform = TextMapper(18)) + "&limit=200",
                    bearer,
                    KickParser::parseCategories,
                )
                // Only categories whose name equals one of the requested names, ignoring case, are
                // kept from the up to 200 results; a failed request is returned unchanged.
                if (result is ApiSuccess) {
                    // Keep only categories whose name matches one of the requested names
                    ApiSuccess(
                        (result.value as KickResults).categories.filter { category ->
                            wanted.any { it.equals(category.name, ignoreCase = true) }
                        }
                    )
                } else {
                    result
                }
            }
        }
    }
}
