/*
 * Runs one of several unrelated blocks, chosen by the integer dispatcher: video page fetches,
 * Twitch channel and YouTube category updates, Appodeal targeting and consent preference writes, a
 * Moloco init-cache write, an ad-renderer request, a video-player restore, a layout snapshot and
 * image compression. Each constructor places its arguments into receiver and the three arg fields
 * in the order that invokeSuspend later casts them back from. The create method copies those
 * fields into a fresh instance bound to a new continuation, and invoke runs create and then
 * invokeSuspend straight away. No branch suspends, so each call finishes inside invokeSuspend and
 * returns its value or Unit directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.async

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Base64
import app.live.stream.Auth
import app.live.stream.YouTubeVideoUtils
import com.dalnetix.lily.live.activities.garvavex.GameLayoutEditorActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.TwitchCategory
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.services.TwitchService
import com.dalnetix.lily.live.services.YouTubeService
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.unified.SupportsTargetingParams
import com.google.api.services.youtube.YouTube
import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.internal.MolocoLogger
import compression.IoParams
import fileutil.FileNameUtils
import java.io.File
import java.io.Serializable
import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import logging.LogHolder
import org.json.JSONObject
import prefs.BitrateLogger
import request.RequestParams
import twitch.ScheduleStore

/**
 * Coroutine body shared by several suspend blocks; [dispatcher] selects which one runs.
 */
class ContentDescriptions private constructor(
    @JvmField val dispatcher: Int,
    @JvmField var receiver: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val thirdArg: Any?,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Always uses dispatcher 3 and stores networkName in firstArg, targeting in secondArg and
     * params in thirdArg; receiver stays null until create copies the incoming value into it.
     */
    constructor(
        targeting: com.appodeal.ads.targeting.a?,
        networkName: String?,
        params: JSONObject?,
        completion: Continuation<Any?>?
    ) : this(3, null, networkName, targeting, params, completion)

    /**
     * Used by dispatchers 8 and 9: serializable goes to firstArg, value to secondArg and context
     * to thirdArg, so a Bitmap or Function1 passed as value ends up in secondArg.
     */
    constructor(
        value: Any?,
        context: Context?,
        serializable: Serializable?,
        completion: Continuation<Any?>?,
        dispatcher: Int
    ) : this(dispatcher, null, serializable, value, context, completion)

    /**
     * Reorders its parameters so that the second becomes secondArg and the last becomes firstArg;
     * dispatchers 0 and 5 rely on this mapping in create, for example the String cursor of branch
     * 0 lands in firstArg.
     */
    constructor(
        receiver: Any?,
        secondArg: Any?,
        thirdArg: Any?,
        firstArg: Any?,
        completion: Continuation<Any?>?,
        dispatcher: Int
    ) : this(dispatcher, receiver, firstArg, secondArg, thirdArg, completion)

    /**
     * Keeps arguments in declaration order; because its second parameter is String?, a call whose
     * second argument is a String? binds here rather than to the reordering constructor above.
     */
    constructor(
        receiver: Any?,
        firstArg: String?,
        secondArg: Any?,
        thirdArg: Any?,
        completion: Continuation<Any?>?,
        dispatcher: Int
    ) : this(dispatcher, receiver, firstArg, secondArg, thirdArg, completion)

    /**
     * Always uses dispatcher 6, with handler as receiver, body as firstArg, url as secondArg and
     * params as thirdArg.
     */
    constructor(
        body: String?,
        handler: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2?,
        url: String?,
        params: RequestParams?,
        completion: Continuation<Any?>?
    ) : this(6, handler, body, url, params, completion)

    /**
     * Always uses dispatcher 4 and sets firstArg to key, secondArg to value and thirdArg to
     * consentCache.
     */
    constructor(
        key: String?,
        value: String?,
        consentCache: com.appodeal.consent.cache.d_2?,
        completion: Continuation<Any?>?
    ) : this(4, null, key, value, consentCache, completion)

    /**
     * Builds a new instance carrying the same arguments for each dispatcher, passing them through
     * the constructor whose parameter order restores the same field layout; for dispatchers 3, 4,
     * 8 and 9 the incoming value is also kept in receiver.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (dispatcher) {
            // Branch 0 passes the fields in (receiver, secondArg, thirdArg, firstArg) order to
            // match the reordering constructor.
            0 -> ContentDescriptions(
                receiver as DayState?, secondArg as Coordinate?, thirdArg as UserModel?, firstArg as String?,
                continuation, 0
            )
            1 -> ContentDescriptions(
                receiver as TwitchService?, firstArg as String?, secondArg as TwitchCategory?, thirdArg as List<*>?,
                continuation, 1
            )
            2 -> ContentDescriptions(
                receiver as YouTubeService?, firstArg as String?, secondArg as String?, thirdArg as ArrayList<*>?,
                continuation, 2
            )
            // Arguments are cast back in the order the dispatcher-3 constructor expects: targeting
            // first, then the network name.
            3 -> ContentDescriptions(
                secondArg as com.appodeal.ads.targeting.a?, firstArg as String?, thirdArg as JSONObject?, continuation
            ).also { it.receiver = value }
            4 -> ContentDescriptions(
                firstArg as String?, secondArg as String?, thirdArg as com.appodeal.consent.cache.d_2?, continuation
            ).also { it.receiver = value }
            // Goes through the reordering constructor, so firstArg, the h_2 value, is passed last
            // and stored back into firstArg.
            5 -> ContentDescriptions(
                receiver as com.moloco.sdk.acm.recorder.b_2?,
                secondArg as com.moloco.sdk.internal.services.init.a?,
                thirdArg as SDKInitResponse?,
                firstArg as com.moloco.sdk.internal.services.init.h_2?,
                continuation, 5
            )
            // The body string is passed first so that the dispatcher-6 constructor puts it back
            // into firstArg and the handler into receiver.
            6 -> ContentDescriptions(
                firstArg as String?,
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2?,
                secondArg as String?,
                thirdArg as RequestParams?,
                continuation
            )
            7 -> ContentDescriptions(
                receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.j_2?,
                firstArg as String?,
                secondArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.v_2?,
                thirdArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.v_2?,
                continuation, 7
            )
            // Dispatchers 8 and 9 go through the constructor that takes secondArg first, thirdArg
            // second and firstArg third.
            8 -> ContentDescriptions(
                secondArg as Bitmap?, thirdArg as GameLayoutEditorActivity?, firstArg as ArrayList<*>?, continuation, 8
            ).also { it.receiver = value }
            9 -> ContentDescriptions(
                secondArg as Function1<*, *>?, thirdArg as Context?, firstArg as File?, continuation, 9
            ).also { it.receiver = value }
            10 -> ContentDescriptions(
                receiver as YouTube?, firstArg as String?, secondArg as String?, thirdArg as List<*>?, continuation, 10
            )
            11 -> ContentDescriptions(
                receiver as Auth?, firstArg as String?, secondArg as TwitchCategory?, thirdArg as List<*>?,
                continuation, 11
            )
            else -> ContentDescriptions(
                receiver as YouTube?, firstArg as String?, secondArg as String?, thirdArg as ArrayList<*>?,
                continuation, 12
            )
        }
    }

    /**
     * Starts the block on a fresh copy made by create, feeding a successful Unit result as if
     * resuming from a first suspension.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as ContentDescriptions).invokeSuspend(Result.success(Unit))

    /**
     * Each branch calls result.getOrThrow first, so a failed result handed in is rethrown before
     * any work begins.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.dispatcher) {
            0 -> {
                result.getOrThrow()
                val cursor: String = firstArg as String
                val model: UserModel = thirdArg as UserModel
                val coordinate: Coordinate = secondArg as Coordinate
                val page: DataResult
                // A null receiver is not LIVE, so it falls through to the plain videos edge.
                if ((receiver as DayState?) == DayState.LIVE) {
                    // Requests the live_videos edge page at the given cursor with its field list,
                    // passing CacheManager::liveVideos to fetchEdge.
                    page = coordinate.analytics.fetchEdge(
                        model,
                        "live_videos",
                        "id,status,title,creation_time,permalink_url,video{id,length,source,picture,privacy},reactions.summary(true).limit(0),comments.summary(true).limit(0)",
                        cursor,
                        CacheManager::liveVideos
                    )
                } else {
                    // Every state other than LIVE requests the videos edge with its own field list
                    // and CacheManager::videos.
                    page = coordinate.analytics.fetchEdge(
                        model,
                        "videos",
                        "id,title,description,length,source,picture,permalink_url,created_time,privacy,live_status,published,likes.summary(true).limit(0),comments.summary(true).limit(0)",
                        cursor,
                        CacheManager::videos
                    )
                }
                return page
            }
            1 -> {
                result.getOrThrow()
                val twitchService: TwitchService = receiver as TwitchService
                // The Auth object is taken from the service on each call rather than kept in a
                // field.
                val auth: Auth = twitchService.auth()
                val title: String = firstArg as String
                // A missing category becomes a null id in the updateChannel call below rather than
                // an error.
                val category: TwitchCategory? = secondArg as TwitchCategory?
                return ScheduleStore.updateChannel(auth, title, category?.id, thirdArg as List<String>)
            }
            2 -> {
                result.getOrThrow()
                // Same update as branches 10 and 12, but the YouTube client is read from the
                // YouTubeService in receiver.
                val youTube: YouTube = (receiver as YouTubeService).youTube
                return YouTubeVideoUtils.updateVideoCategory(
                    youTube, firstArg as String, secondArg as String, thirdArg as ArrayList<String>
                )
            }
            3 -> {
                result.getOrThrow()
                val targeting = secondArg as com.appodeal.ads.targeting.a
                val networkName: String? = firstArg as String?
                val params: JSONObject = thirdArg as JSONObject
                // Any exception, including the one thrown by networkName!! when the name is null,
                // is caught here and reported by the handler below instead of failing the
                // coroutine.
                runCatching {
                    val network = targeting.a.a(networkName!!)
                    // Three outcomes: the network supports targeting and is updated, the lookup
                    // gives null, or the network exists but does not implement
                    // SupportsTargetingParams.
                    if (network is SupportsTargetingParams) {
                        network.updateTargetingParams(params)
                        logInternal("TargetingParams", "$networkName targeting params updated")
                    } else if (network == null) {
                        logInternal("TargetingParams", "Network $networkName not found")
                    } else {
                        logInternal("TargetingParams", "$networkName does not support targeting params")
                    }
                }.exceptionOrNull()?.let { error ->
                    logInternal("TargetingParams", "Failed to update targeting params for $networkName", error)
                }
                // Returns Unit whether the update succeeded or failed.
                return Unit
            }
            4 -> {
                result.getOrThrow()
                val key: String = firstArg as String
                val value: String = secondArg as String
                com.facebook.appevents.m_2.O(6, "[PrivacyPreferences] - setConsent: $key = $value", null)
                val consentCache = thirdArg as com.appodeal.consent.cache.d_2
                // The raw value is first stored whole under key in cmpPreferences; this happens
                // before the JSON parse, so it is kept even if the parse below throws.
                BitrateLogger.putString(consentCache.cmpPreferences, key, value)
                val editor = consentCache.iabPreferences.edit()
                // The parse is outside runCatching, so a value that is not a JSON object throws
                // out of this block.
                val json = JSONObject(value)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val name: String = keys.next()
                    // Each key is guarded on its own, so a failing key is reported and skipped
                    // while the others are still written.
                    runCatching {
                        val entry: Any = json.get(name)
                        com.facebook.appevents.m_2.O(6, "[PrivacyPreferences] - setIABConsent: $name = $entry", null)
                        // Maps JSON types onto editor calls, for example {"x":1,"y":true,"z":0.5}
                        // gives putInt("x",1), putBoolean("y",true) and putFloat("z",0.5f); other
                        // types such as nested objects are only reported.
                        when (entry) {
                            is Boolean -> editor.putBoolean(name, entry)
                            is BigDecimal, is Double -> editor.putFloat(name, (entry as Number).toFloat())
                            is Int -> editor.putInt(name, entry)
                            is Long -> editor.putLong(name, entry)
                            is String -> editor.putString(name, entry)
                            else -> com.facebook.appevents.m_2.O(
                                6,
                                "[PrivacyPreferences] - setIABConsent: $name unknown type $entry: ${entry.javaClass}",
                                null
                            )
                        }
                    }.exceptionOrNull()?.let { error ->
                        com.facebook.appevents.m_2.O(6, "[PrivacyPreferences] - setIABConsent: error $error", null)
                    }
                }
                // One apply after the loop writes all collected IAB entries together.
                editor.apply()
                return Unit
            }
            5 -> {
                // This branch reads cacheKey before result.getOrThrow, unlike the others.
                val cacheKey = secondArg as com.moloco.sdk.internal.services.init.a
                result.getOrThrow()
                val recorder = receiver as com.moloco.sdk.acm.recorder.c_2
                val timer = recorder.c("SDKInitCacheWrite")
                try {
                    MolocoLogger.info("InitCacheImpl", "Updating cache for cacheKey: " + cacheKey.a())
                    // Flag 0 is Base64.DEFAULT; the response bytes are encoded so they can be kept
                    // as a string preference.
                    val encoded: String? = Base64.encodeToString((thirdArg as SDKInitResponse).toByteArray(), 0)
                    val encodingFailed: Boolean
                    // A null or empty encoding counts as encoding_failure, and no write is
                    // attempted.
                    if (encoded != null && encoded.length != 0) {
                        encodingFailed = false
                    } else {
                        MolocoLogger.warn(
                            "InitCacheImpl",
                            "Failed to encode SDKInitResponse for cacheKey: " + cacheKey.a()
                        )
                        encodingFailed = true
                    }
                    // Uses commit rather than apply, so its boolean result tells whether the write
                    // reached storage.
                    val updated: Boolean = if (!encodingFailed) {
                        (firstArg as com.moloco.sdk.internal.services.init.h_2).a_4.edit()
                            .putString(cacheKey.a(), encoded)
                            .commit()
                    } else {
                        false
                    }
                    // Whatever the outcome, the same Result and optional Reason tags are set both
                    // on the timer and on a new d_2 event named SDKInitCacheWrite, which are
                    // passed to recorder.b and recorder.a.
                    if (updated) {
                        MolocoLogger.info(
                            "InitCacheImpl",
                            "Successfully updated cache for cacheKey: " + cacheKey.a()
                        )
                        timer.a("Result", "success")
                        recorder.b(timer)
                        val resultEvent = com.moloco.sdk.acm.d_2("SDKInitCacheWrite")
                        resultEvent.a("Result", "success")
                        recorder.a(resultEvent)
                    } else {
                        // Only reached when updated is false, so the reason is encoding_failure if
                        // the encoding was empty and commit_failure otherwise.
                        val failureReason: String = if (encodingFailed) {
                            "encoding_failure"
                        } else {
                            "commit_failure"
                        }
                        MolocoLogger.warn(
                            "InitCacheImpl",
                            "Failed to update cache for cacheKey: " + cacheKey.a() + " with error: " + failureReason
                        )
                        timer.a("Result", "failure")
                        timer.a("Reason", failureReason)
                        recorder.b(timer)
                        val resultEvent = com.moloco.sdk.acm.d_2("SDKInitCacheWrite")
                        resultEvent.a("Result", "failure")
                        resultEvent.a("Reason", failureReason)
                        recorder.a(resultEvent)
                    }
                } catch (e: Exception) {
                    // Any exception is reported with its simple class name as Reason, for example
                    // IllegalStateException, and is not rethrown.
                    MolocoLogger.warn(
                        "InitCacheImpl",
                        "Failed to update cache for cacheKey: " + cacheKey.a() + " with exception",
                        e
                    )
                    timer.a("Result", "failure")
                    timer.a("Reason", e.javaClass.simpleName)
                    recorder.b(timer)
                    val resultEvent = com.moloco.sdk.acm.d_2("SDKInitCacheWrite")
                    resultEvent.a("Result", "failure")
                    resultEvent.a("Reason", e.javaClass.simpleName)
                    recorder.a(resultEvent)
                }
                // Always returns Unit; the outcome is known only through the logs and the
                // recorder.
                return Unit
            }
            6 -> {
                result.getOrThrow()
                // The body is sent as UTF-8 bytes, together with the url from secondArg, the
                // request params and a null last argument, to the a_4 member of the handler.
                val bytes: ByteArray = (firstArg as String).toByteArray(Charsets.UTF_8)
                (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2).a_4
                    .a(secondArg as String, bytes, thirdArg as RequestParams, null)
                return Unit
            }
            7 -> {
                result.getOrThrow()
                val player = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.j_2
                val uri: String = firstArg as String
                val position = secondArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.v_2
                val playing = thirdArg as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.v_2
                // The source is set before seeking, and the seek happens before play or pause, so
                // playback resumes at the stored position.
                player.a(uri)
                player.seekTo((position.a as Number).toLong())
                // The a value of the playing holder must be a Boolean; true resumes playback and
                // false leaves the player paused.
                if (playing.a as Boolean) {
                    player.play()
                } else {
                    player.pause()
                }
                return Unit
            }
            8 -> {
                result.getOrThrow()
                val bitmap: Bitmap = secondArg as Bitmap
                val activity: GameLayoutEditorActivity = thirdArg as GameLayoutEditorActivity
                val items = firstArg as ArrayList<*>
                val snapshot = runCatching {
                    // Copies into a mutable ARGB_8888 bitmap so the overlay can draw on a Canvas
                    // without changing the caller's bitmap.
                    val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                    // Draws the items at 1280x720 in landscape and 720x1280 otherwise.
                    activity.overlayLazy.value.draw(
                        Canvas(copy),
                        items,
                        activity.toolbarLazy.value,
                        if (activity.isLandscape()) 1280 else 720,
                        if (activity.isLandscape()) 720 else 1280
                    )
                    copy
                }
                // A failure while copying or drawing triggers logWarningToAll and makes the block
                // return null instead of throwing.
                if (snapshot.exceptionOrNull() != null) {
                    LogHolder.logger.logWarningToAll()
                }
                return snapshot.getOrNull()
            }
            9 -> {
                result.getOrThrow()
                // The caller's lambda fills in the IoParams steps before any file work starts.
                val params = IoParams()
                (secondArg as Function1<IoParams, Unit>).invoke(params)
                val context: Context = thirdArg as Context
                val imageFile: File = firstArg as File
                val separator: String = FileNameUtils.separator
                // For example, with separator "/" and a cache dir of /cache, a file named
                // photo.jpg is copied to /cache/compressor/photo.jpg, overwriting any earlier
                // copy.
                val cachePath: String = context.cacheDir.path + separator + "compressor" + separator
                var compressed = File(cachePath + imageFile.name)
                imageFile.copyTo(compressed, true)
                // Apply each step until its condition holds for the current file
                for (step in params.steps) {
                    // Each step is applied repeatedly, each time on the file returned by its
                    // previous run, until isSatisfied holds, and only then does the next step run;
                    // the source file is never passed to a step.
                    while (!step.isSatisfied(compressed)) {
                        compressed = step.satisfy(compressed)
                    }
                }
                // Returns the last file produced, which is the cache copy itself when every step
                // was already satisfied.
                return compressed
            }
            10 -> {
                result.getOrThrow()
                // Like branch 2, but the YouTube client comes directly from receiver, and the
                // categories are any List rather than an ArrayList.
                return YouTubeVideoUtils.updateVideoCategory(
                    receiver as YouTube, firstArg as String, secondArg as String, thirdArg as List<String>
                )
            }
            11 -> {
                result.getOrThrow()
                // Like branch 1, but the Auth is taken directly from receiver instead of from a
                // TwitchService.
                val auth: Auth = receiver as Auth
                val title: String = firstArg as String
                val category: TwitchCategory? = secondArg as TwitchCategory?
                return ScheduleStore.updateChannel(auth, title, category?.id, thirdArg as List<String>)
            }
            else -> {
                // Any dispatcher value not matched above, 12 as built by create, runs the YouTube
                // category update with an ArrayList of categories.
                result.getOrThrow()
                return YouTubeVideoUtils.updateVideoCategory(
                    receiver as YouTube, firstArg as String, secondArg as String, thirdArg as ArrayList<String>
                )
            }
        }
    }
}
