/*
 * Adapts callbacks from ad SDKs, media, camera, Room, event-source, animation and accessibility
 * interfaces onto one class, and each callback forwards to whatever object the instance holds.
 * Every secondary constructor passes one object on as target together with a kind number, and both
 * are fixed for the instance's life. Most callbacks cast target to the one type they need, so an
 * instance only works for the callbacks that match the constructor it was built with; any other
 * callback fails at the cast with ClassCastException. Kind is read only in the Int constructor,
 * onBitrateChanged, onFailure and onSuccess(Any?), where it picks between two target types.
 */
package app.ads.callbacks

import androidx.core.view.accessibility.AccessibilityViewCommand as AccessibilityCommand
import androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments
import adrequest.AdRequestListener
import android.graphics.Bitmap
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Data
import animation.AnimationState
import animation.TransitionAnimator
import app.accountlink.FacebookViewModel
import bidon.BidonMappers
import bitmap.BitmapSizes
import browser.BrowserCallback
import cache.CachedBitmap
import cache.StrongCache
import camera.CallbackRunnable
import camera.CameraLogger
import cameraengine.CameraEngine
import coil.memory.MemoryCache
import androidx.collection.ArrayMap
import com.dalnetix.lily.live.activities.screens.FacebookScreenActivity
import com.dalnetix.lily.live.activities.screens.WowzaScreenActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.appodeal.ads.ShowError
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.FutureCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.protobuf.InvalidProtocolBufferException
import com.moloco.sdk.BidToken.BidTokenRequestV3
import com.moloco.sdk.BidToken.BidTokenResponseV3
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.a0_2
import com.moloco.sdk.internal.b0_2
import com.moloco.sdk.internal.services.bidtoken.PARSE_ERROR_STATUS
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.u0_2
import com.my.target.ads.MyTargetView
import com.my.target.common.models.IAdLoadingError
import com.otaliastudios.cameraview.CameraView
import com.tylerjroach.eventsource.EventSourceHandler
import com.tylerjroach.eventsource.MessageEvent
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import concurrent.ResultHolder
import config.Config
import coroutines.CoroutineLauncher
import androidx.media3.decoder.CryptoConfig
import androidx.media3.common.text.Cue
import androidx.media3.common.text.Cue.Builder as CueBuilder
import androidx.media3.exoplayer.dash.DashSegmentIndex as SegmentIndex
import androidx.media3.exoplayer.dash.manifest.RangedUri as SegmentUri
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.query
import kotlinx.coroutines.Dispatchers
import androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher as DrmEventDispatcher
import androidx.media3.exoplayer.drm.DrmSession.DrmSessionException as DrmSessionError
import errors.ErrorHandler
import extensions.CommonExtensions
import io.ktor.client.HttpClient as WebClient
import io.ktor.client.plugins.HttpRequestTimeoutException as RequestTimeoutException
import io.ktor.client.plugins.timeout
import io.ktor.client.statement.HttpStatement as RequestStatement
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode as StatusCode
import io.ktor.client.request.HttpRequestBuilder as RequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse as Response
import iab.IabError
import imagecache.WeakBitmapCache
import json.BufferPools
import json.StreamReader
import jsonio.SerialReader
import app.live.ui.LiveCoroutineTask
import logging.LogUtils
import androidx.media3.common.C as MediaConstants
import androidx.media3.common.util.Assertions as Checks
import androidx.media3.common.util.ParsableByteArray as ParsableBuffer
import androidx.media3.common.util.Consumer as ValueConsumer
import mraid.MraidExpandListener
import mraid.MraidInterstitial
import app.mraid.MraidLog
import mraid.MraidView
import mraid.MraidViewListener
import network.RequestCallback
import openrtb.OpenRtbResponse
import org.zaldetra.sdk.ads.Ad
import org.zaldetra.sdk.ads.AuctionInfo
import org.zaldetra.sdk.ads.interstitial.InterstitialListener
import org.zaldetra.sdk.config.BidonError
import org.zaldetra.sdk.logs.analytic.AdValue
import org.json.JSONObject
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import request.AdRequestContext
import requestparams.RequestParams
import session.SessionStorage
import bitrate.BitrateCallback as BitrateListener
import androidx.media3.extractor.text.SubtitleParser as CueParser
import androidx.media3.extractor.text.SubtitleParser.OutputOptions
import androidx.media3.extractor.text.CuesWithTiming as TimedCues
import transition.SlideDirection
import transition.TransitionEvent
import transition.TransitionParams
import transition.TransitionType
import io.ktor.util.reflect.TypeInfo
import androidx.core.os.HandlerCompat
import vast.VastRequest
import webvtt.WebvttCueInfoBuilder
import webvtt.WebvttCueParser
import java.io.InputStream
import java.net.UnknownHostException
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.UUID
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlin.text.Charsets
import androidx.lifecycle.viewModelScope

/**
 * Bridges multiple SDK callback interfaces into one object; [kind] selects the behaviour
 * of callbacks that several users share.
 */
class AdEventAdapter(val target: Any?, val kind: Int) :
    TransitionAnimator,
    AccessibilityCommand,
    CueParser,
    RequestCallback,
    StrongCache,
    InterstitialListener,
    com.appodeal.ads.adapters.iab.unified.a,
    LevelPlayRewardedAdListener,
    MyTargetView.MyTargetViewListener,
    NativeAdLoadListener,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.inlineInstall.j_2,
    BitrateListener,
    FutureCallback<Any?>,
    OnSuccessListener<Any?>,
    MraidViewListener,
    MraidExpandListener,
    SegmentIndex,
    SerialReader,
    EventSourceHandler {
    /**
     * Static helpers: animationState serves fromState and toState, and requestBidToken expects an
     * adapter built with the HttpClient constructor so that its target is the client.
     */
    companion object {

        /** Builds the animation state of [view] for the given transition type and slide direction. */
        @JvmStatic
        fun animationState(view: View, type: TransitionType?, direction: SlideDirection?): AnimationState =
            when (type) {
                // Fade sets alpha to 0 and keeps the current translation, so the view only fades
                // and does not move.
                TransitionType.Fade -> AnimationState(0.0f, view.translationX, view.translationY)
                TransitionType.Slide -> {
                    // fromState and toState pass a null direction only when there is no transition
                    // spec, and then the type is null too and the outer else branch applies. A
                    // null direction under Slide can therefore only come from another caller.
                    if (direction != null) {
                        val x = when (direction) {
                            // The start offset is one full measured width or height, so the view
                            // begins just outside its own bounds. For example, Left with a
                            // measured width of 300 gives x = 300 and keeps the current
                            // translationY.
                            SlideDirection.Left -> view.measuredWidth.toFloat()
                            SlideDirection.Right -> -view.measuredWidth.toFloat()
                            else -> view.translationX
                        }
                        // The vertical offset is chosen separately from the horizontal one, so a
                        // horizontal direction keeps the current translationY and a vertical one
                        // keeps the current translationX.
                        val y = when (direction) {
                            SlideDirection.Top -> view.measuredHeight.toFloat()
                            SlideDirection.Bottom -> -view.measuredHeight.toFloat()
                            else -> view.translationY
                        }
                        // Slide keeps the view's current alpha and changes only the translation.
                        AnimationState(view.alpha, x, y)
                    } else {
                        AnimationState(view)
                    }
                }

                else -> AnimationState(view)
            }

        /** Posts a bid token request to [url] and maps the response or failure to a result. */
        @JvmStatic
        @OptIn(io.ktor.utils.io.InternalAPI::class)
        suspend fun requestBidToken(api: AdEventAdapter, url: String): Any {
            // The response is declared outside the first try so that network failures and
            // body-parsing failures are handled in two separate blocks.
            val response: Response
            try {
                // A target that is not a WebClient throws ClassCastException here, which the
                // generic Exception handler below reports with code -100.
                val client = api.target as WebClient
                val builder = RequestBuilder()
                builder.method = HttpMethod.Post
                builder.url(url)
                builder.headers(com.google.firebase.sessions.b_2(api, 7))
                builder.contentType(ContentType.Application.ProtoBuf)
                // The request body is a BidTokenRequestV3 with no fields set, serialized to bytes.
                val bytes = buildBidTokenRequest()
                builder.body = bytes
                var bodyType: KType? = null
                // If typeOf throws on this runtime, the failure is ignored and the body type is
                // described by its class alone with a null KType.
                try {
                    bodyType = typeOf<ByteArray>()
                } catch (e: Throwable) {
                }
                builder.bodyType = TypeInfo(ByteArray::class, bodyType)
                // A request that runs past 2800 ms raises RequestTimeoutException, which is
                // reported with code -101.
                builder.timeout { requestTimeoutMillis = 2800L }
                builder.method = HttpMethod.Post
                response = RequestStatement(builder, client).execute()
            } catch (e: RequestTimeoutException) {
                MolocoLogger.error("BidTokenApi", "Request timeout exception", e)
                return a0_2(com.moloco.sdk.internal.o_2("bidtoken request failed due to timeout", -101))
            } catch (e: UnknownHostException) {
                MolocoLogger.error("BidTokenApi", "Unknown Host Request exception", e)
                return a0_2(
                    com.moloco.sdk.internal.o_2(
                        "bidtoken request failed due to not being able to connect to host",
                        -102
                    )
                )
            } catch (e: Exception) {
                MolocoLogger.error("BidTokenApi", "Bid Token API Request exception", e)
                return a0_2(
                    com.moloco.sdk.internal.o_2("bidtoken request failed due to unknown exception", -100)
                )
            }
            // Only status 200 counts as success. Any other status, including other 2xx codes such
            // as 204, is returned as a failure whose code is the numeric HTTP status.
            if (response.status != StatusCode.OK) {
                return a0_2(com.moloco.sdk.internal.o_2("bidtoken request failed", response.status.value))
            }
            try {
                var bodyType: KType? = null
                try {
                    bodyType = typeOf<ByteArray>()
                } catch (e: Throwable) {
                }
                // The body is read as raw bytes and decoded with the protobuf parser.
                val body = response.call.body(TypeInfo(ByteArray::class, bodyType))
                val parsed = BidTokenResponseV3.parseFrom(body as ByteArray)
                val bidToken = parsed.bidToken
                val pk = parsed.pk
                // The client token config carries enableDbt only when the response has
                // clientTokenConfigs. Otherwise a fixed fallback object from the same package is
                // passed.
                return b0_2(
                    com.moloco.sdk.internal.services.bidtoken.m_2(
                        bidToken,
                        pk,
                        if (parsed.hasClientTokenConfigs())
                            com.moloco.sdk.internal.services.bidtoken.g_2(parsed.clientTokenConfigs.enableDbt)
                        else
                            com.moloco.sdk.internal.services.bidtoken.f_2.a
                    )
                )
            } catch (e: InvalidProtocolBufferException) {
                // Only InvalidProtocolBufferException is caught here, and it becomes a failure
                // with the PARSE_ERROR_STATUS code. Any other exception from reading the body
                // propagates to the caller.
                val message = "Bidtoken parsing failed. Reason: $e"
                return a0_2(com.moloco.sdk.internal.o_2(message, StatusCode.PARSE_ERROR_STATUS.value))
            }
        }

        @JvmStatic
        fun buildBidTokenRequest(): ByteArray {
            return BidTokenRequestV3.newBuilder().build().toByteArray()
        }
    }

    /**
     * Kind 12 holds the session storage. No callback in this class casts target to SessionStorage.
     */
    constructor(sessionStorage: SessionStorage) : this(sessionStorage, 12)

    /**
     * Kind 9 backs the LevelPlay rewarded callbacks, which all cast target to
     * UnifiedRewardedCallback.
     */
    constructor(callback: UnifiedRewardedCallback) : this(callback, 9)

    constructor(labelDataMapper: com.appodeal.ads.utils.reflection.a) : this(labelDataMapper, 18)

    /**
     * Kind 15 backs a(url), which forwards to this handler.
     */
    constructor(externalLinkHandler: u0_2) : this(externalLinkHandler, 15)

    /**
     * Only the client is kept, with kind 14. The two request-info arguments are accepted and then
     * dropped.
     */
    constructor(
        httpClient: WebClient,
        httpRequestInfo: com.moloco.sdk.internal.services.bidtoken.l,
        deviceRequestInfo: com.moloco.sdk.internal.services.bidtoken.h_2
    ) : this(httpClient, 14)

    /**
     * Kind 29 holds the config.
     */
    constructor(config: Config) : this(config, 29)

    /**
     * Kind 1 backs fromState and toState, which read the transitions map from these params.
     */
    constructor(params: TransitionParams) : this(params, 1)

    /**
     * Kind 19 gets an async handler on the main looper. Every other kind gets a new empty
     * ParsableBuffer, which parse reuses for each sample.
     */
    constructor(kind: Int) : this(
        when (kind) {
            19 -> HandlerCompat.createAsync(Looper.getMainLooper())
            else -> ParsableBuffer()
        },
        kind
    )

    /**
     * Only the listener is kept, with kind 4. That kind makes onFailure forward to it, and
     * onSuccess(String?) also casts target to this listener. The other five arguments are ignored.
     */
    constructor(
        requestContext: AdRequestContext,
        tag: String,
        payload: String,
        delay: Long,
        params: RequestParams,
        listener: AdRequestListener
    ) : this(listener, 4)

    /**
     * Wraps the stream in a UTF-8 StreamReader with kind 5. releaseBuffer expects exactly this
     * kind of target.
     */
    constructor(stream: InputStream) : this(StreamReader(stream, Charsets.UTF_8), 5)

    /**
     * This works only when target is a DrmSessionError, which none of the secondary constructors
     * provides, so such an instance must come from the primary constructor.
     */
    fun getError(): DrmSessionError = target as DrmSessionError

    /**
     * The DRM session methods here return fixed answers: the nil UUID, state 1, no secure decoder
     * and no crypto config. acquire and release do nothing.
     */
    fun getSchemeUuid(): UUID = MediaConstants.UUID_NIL

    fun getState(): Int = 1

    /** Returns the reader's byte buffer to the shared pool. */
    fun releaseBuffer() {
        // This requires an instance built from an InputStream, and it hands the array behind the
        // reader's byte buffer back to the shared byte pool.
        val reader = target as StreamReader
        val pool = BufferPools.bytePool
        val bytes = reader.byteBuffer.array()
        pool.release(bytes)
    }

    fun acquire(eventDispatcher: DrmEventDispatcher?) = Unit

    fun requiresSecureDecoder(mimeType: String?): Boolean = false

    /**
     * Only kind 15 instances carry a u0_2 target.
     */
    override fun a(url: String) {
        (target as u0_2).a(url)
    }

    override fun b(s1: String?) = Unit

    override fun c(s1: String?) = Unit

    override fun getCueReplacementBehavior() = 2

    override fun onPlayVideo(url: String?) {
        MraidLog.logDebug("MraidInterstitial", "ViewListener - onPlayVideo (%s)", url)
    }

    /**
     * Builds a new c_2 that replaces the second constructor argument with s1 and copies the other
     * fields from the source. It then posts the copy as message 1 to the handler found on the
     * request owner, which must be an i_2.
     */
    override fun g(s1: String?, request: VastRequest) {
        val source = target as com.appodeal.ads.adapters.iab.vast.unified.c_2
        val copy = com.appodeal.ads.adapters.iab.vast.unified.c_2(
            source.b,
            s1,
            source.d,
            source.e,
            source.g,
            source.f,
            source.h,
        )
        val handler = (request.owner as com.appodeal.ads.adapters.iab.unified.i_2).f
        handler.sendMessage(handler.obtainMessage(1, copy))
    }

    /**
     * The segment index always describes a single segment, numbered 0 and starting at time 0. Its
     * duration equals currentLiveTimeUs, and its URL is the SegmentUri target.
     */
    override fun getAvailableSegmentCount(durationUs: Long, nowUnixTimeUs: Long) = 1L
    override fun getDurationUs(sequenceNumber: Long, currentLiveTimeUs: Long) =
        currentLiveTimeUs

    override fun getFirstAvailableSegmentNum(currentLiveTimeUs: Long, nowUnixTimeUs: Long) = 0L
    override fun getFirstSegmentNum() = 0L
    /**
     * The next-segment time is one fixed constant that does not depend on the arguments.
     */
    override fun getNextSegmentAvailableTimeUs(availableSegmentCount: Long, nowUnixTimeUs: Long) =
        -9223372036854775807L

    override fun getSegmentCount(durationUs: Long) = 1L
    /**
     * Any time maps to segment 0, because only one segment exists.
     */
    override fun getSegmentNum(timeUs: Long, nowUnixTimeUs: Long) = 0L
    override fun getSegmentUrl(segmentNum: Long) = target as SegmentUri
    override fun getTimeUs(segmentNum: Long) = 0L

    /**
     * When the interstitial has no listener, the browser request is only logged and nothing else
     * happens.
     */
    override fun onOpenBrowser(view: MraidView, url: String?, callback: BrowserCallback?) {
        MraidLog.logDebug("MraidInterstitial", "ViewListener - onOpenBrowser (%s)", url)
        (target as MraidInterstitial).listener?.onOpenBrowser(url, callback)
    }

    /**
     * The interstitial is detached before its flags change, and the listener is notified last, so
     * it already sees isLoaded false and hasError true.
     */
    override fun onLoadFailed(error: IabError) {
        MraidLog.logDebug("MraidInterstitial", "ViewListener - onLoadFailed: %s", error)
        val interstitial = target as MraidInterstitial
        MraidInterstitial.detach(interstitial)
        interstitial.isLoaded = false
        interstitial.hasError = true
        interstitial.listener?.onLoadFailed(error)
    }

    override fun isExplicit() = true

    /**
     * A reported bitrate is applied only if it reaches a fraction of the configured video bitrate
     * times 1000, computed with Int division. Otherwise the streamer keeps its current rate.
     */
    override fun onBitrateChanged(bitrate: Int) {
        when (kind) {

            // Kind 24 uses one sixth as the threshold. For example, a videoBitrate of 2400 gives
            // 2400 * 1000 / 6 = 400000, so a bitrate of 350000 is ignored. Exceptions in this
            // branch go to Crashlytics and do not propagate.
            24 -> {
                try {
                    Log.d("Bitrate", "new bitrate adapter:$bitrate")
                    val activity = target as FacebookScreenActivity
                    if (bitrate >= activity.streamSettings.videoBitrate * 1000 / 6) {
                        activity.streamer.setBitrate(bitrate)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

            else -> {
                // Every kind except 24 uses half as the threshold: 2400 gives 1200000. This branch
                // has no try, so a failed cast or a failing call reaches the caller.
                LogUtils.debug(bitrate, "new bitrate :", "Bitrate")
                val activity = target as WowzaScreenActivity
                if (bitrate >= activity.wowzaConfig.videoBitrate * 1000 / 2) {
                    activity.streamSession.setBitrate(bitrate)
                }
            }
        }
    }

    /**
     * isLoaded is set before the listener runs, so the listener already sees the interstitial as
     * loaded.
     */
    override fun onLoaded(view: MraidView) {
        MraidLog.logDebug("MraidInterstitial", "ViewListener - onLoaded")
        (target as MraidInterstitial).apply {
            isLoaded = true
            listener?.onLoaded(this)
        }
    }

    /**
     * Show starts from the state built by animationState for the Show spec, and a spec without a
     * direction uses Left. If the map has no Show spec, both arguments are null and the view's own
     * state is used.
     */
    override fun fromState(view: View, eventType: TransitionEvent): AnimationState = when (eventType) {
        TransitionEvent.Show -> {
            val spec = (target as TransitionParams).transitions[eventType]
            animationState(view, spec?.type, spec?.let { it.direction ?: SlideDirection.Left })
        }

        // Hide starts from wherever the view currently is.
        TransitionEvent.Hide -> AnimationState(view)
    }

    override fun onExpired(error: IabError) {
        MraidLog.logDebug("MraidInterstitial", "ViewListener - onExpired: %s", error)
        (target as MraidInterstitial).listener?.onExpired(error)
    }

    /**
     * Show always ends fully opaque at zero translation, whatever the spec says.
     */
    override fun toState(view: View, eventType: TransitionEvent): AnimationState = when (eventType) {
        TransitionEvent.Show -> AnimationState(1.0f, 0.0f, 0.0f)
        // Hide ends at the offset for the opposite of the spec's direction, using Left's opposite
        // when no direction is set.
        TransitionEvent.Hide -> {
            val spec = (target as TransitionParams).transitions[eventType]
            animationState(view, spec?.type, spec?.let { (it.direction ?: SlideDirection.Left).opposite() })
        }
    }

    override fun onExpand() = Unit

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        (target as UnifiedRewardedCallback).onAdClicked()
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        (target as UnifiedRewardedCallback).onAdClosed()
    }

    /**
     * The error is printed first and then reported as a show failure that carries the same message
     * and code.
     */
    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        (target as UnifiedRewardedCallback).apply {
            printError(error.errorMessage, error.errorCode)
            onAdShowFailed(ShowError.NetworkShowError.ErrorOnCallback(error.errorMessage, error.errorCode))
        }
    }

    /**
     * Revenue is reported before onAdShown, using the impression data built from the same adInfo.
     */
    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        (target as UnifiedRewardedCallback).apply {
            onAdRevenueReceived(com.facebook.appevents.m_2.I(adInfo))
            onAdShown()
        }
    }

    override fun onAdExpired(ad: Ad) {
        (target as UnifiedInterstitialCallback).onAdExpired()
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        (target as UnifiedNativeCallback).apply {
            printError(error.description, error.code)
            onAdLoadFailed(CommonExtensions.toLoadingError(error))
        }
    }

    /**
     * A change to the ad info is reported only as a new revenue event.
     */
    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        (target as UnifiedRewardedCallback).onAdRevenueReceived(com.facebook.appevents.m_2.I(adInfo))
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        (target as UnifiedRewardedCallback).apply {
            printError(error.errorMessage, error.errorCode)
            onAdLoadFailed(com.facebook.appevents.m_2.J(error))
        }
    }

    /**
     * The impression data is built once and then passed to both the revenue callback and the
     * loaded callback, in that order.
     */
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        val data = com.facebook.appevents.m_2.I(adInfo)
        (target as UnifiedRewardedCallback).run {
            onAdRevenueReceived(data)
            onAdLoaded(data)
        }
    }

    /**
     * The reward details are ignored, and only onAdFinished is signalled.
     */
    override fun onAdRewarded(reward: LevelPlayReward, adInfo: LevelPlayAdInfo) {
        (target as UnifiedRewardedCallback).onAdFinished()
    }

    /**
     * The Bidon error's text becomes the message of the show error, and no code is attached.
     */
    override fun onAdShowFailed(cause: BidonError) {
        (target as UnifiedInterstitialCallback).onAdShowFailed(
            ShowError.NetworkShowError.ErrorOnCallback(cause.toString())
        )
    }

    override fun onAdShown(ad: Ad) {
        (target as UnifiedInterstitialCallback).onAdShown()
    }

    override fun onClick(view: MyTargetView) {
        (target as UnifiedMrecCallback).onAdClicked()
    }

    /**
     * The event-source lifecycle callbacks do nothing, so only onMessage acts on the stream.
     */
    override fun onClosed(wasSent: Boolean) = Unit
    override fun onComment(comment: String?) = Unit

    override fun onConnect() = Unit

    override fun onError(t: Throwable?) = Unit

    /**
     * Kind 4 forwards the throwable to the AdRequestListener. Every other kind stores it in the
     * ResultHolder's failure field, which is the counterpart of onSuccess setting succeeded for
     * kind 17.
     */
    override fun onFailure(t: Throwable) {
        when (kind) {
            4 -> {
                t.message
                System.currentTimeMillis()
                (target as AdRequestListener).onFailure(t)
            }

            else -> (target as ResultHolder).failure.set(t)
        }
    }

    override fun onLoad(view: MyTargetView) {
        (target as UnifiedMrecCallback).onAdLoaded(
            view
        )
    }

    /**
     * Each event is expected to be a JSON object carrying from.name, message and created_time. If
     * any key is missing, a JSONException is thrown, and the catch below only logs it.
     */
    override fun onMessage(event: String?, message: MessageEvent?) {
        val viewModel = target as FacebookViewModel
        try {
            val json = JSONObject(message?.data)
            val name = json.getJSONObject("from").getString("name")
            val comment = json.getString("message")
            val created_time = json.getString("created_time")
            val liveChatMessage = LiveChatModel()
            liveChatMessage.userName = name
            liveChatMessage.message = comment
            liveChatMessage.dateTime = created_time
            // Every chat entry from this handler is tagged with the same fixed server label.
            liveChatMessage.server = "FACEBOOK_SERVER"

            val scope = viewModel.viewModelScope
            // Storing the message runs on the IO dispatcher inside the view model's scope, so it
            // is cancelled together with the view model.
            CoroutineLauncher.launch(
                scope,
                Dispatchers.IO,
                null,
                LiveCoroutineTask(viewModel, liveChatMessage, null, 10) as Function2<*, *, *>,
                2
            )
        } catch (t: Throwable) {
            Log.e("My App", "Could not parse malformed JSON: \"" + message!!.data + "\"")
        }
    }

    /**
     * The error's message and code are only printed, and the load failure is then reported with a
     * null error.
     */
    override fun onNoAd(error: IAdLoadingError, view: MyTargetView) {
        (target as UnifiedMrecCallback).apply {
            printError(error.message, error.code)
            onAdLoadFailed(null)
        }
    }

    /**
     * Revenue data is built with the ad value and a true flag, while onAdLoaded builds its data
     * with a null value and false.
     */
    override fun onRevenuePaid(ad: Ad, adValue: AdValue) {
        val data = BidonMappers.toImpressionData(ad, adValue, true)
        (target as UnifiedInterstitialCallback).onAdRevenueReceived(data)
    }

    override fun onShow(view: MyTargetView) = Unit

    /**
     * Each of the three branches below ends in onFailure, so this callback never reports a success
     * to the listener. A parse that succeeds is reported as "NextGen - No fill".
     */
    override fun onSuccess(response: String?) {
        System.currentTimeMillis()
        val myTargetMain = target as AdRequestListener
        var openRtbNative: OpenRtbResponse? = null
        var exception: Exception? = null
        try {
            openRtbNative = OpenRtbResponse(JSONObject(response))
        } catch (e: Exception) {
            exception = e
        } catch (e: Error) {
            exception =
                Exception("Response cannot be parsed", e)
            openRtbNative = null
        }

        if (exception != null) {
            myTargetMain.onFailure(exception)
        } else if (openRtbNative == null) {
            myTargetMain.onFailure(Exception("OpenRTBApiClient - Parse error"))
        } else {
            myTargetMain.onFailure(Exception("NextGen - No fill"))
        }
    }

    /**
     * The detach happens on every call, but the flags, the listener notification and the optional
     * destroy happen only on the first close, because isClosed guards them.
     */
    override fun onClose() {
        MraidLog.logDebug("MraidInterstitial", "ViewListener - onClose")
        val interstitial = target as MraidInterstitial
        MraidInterstitial.detach(interstitial)
        if (!interstitial.isClosed) {
            interstitial.isLoaded = false
            interstitial.isClosed = true
            interstitial.listener?.onClose()
            // destroy runs after the listener's onClose, so the listener still receives a live
            // interstitial.
            if (interstitial.destroyAfterClose) {
                interstitial.destroy()
            }
        }
    }

    /**
     * The current item is read from the view passed in, but the page change is applied to the
     * provider's pager. For example, item 3 moves to item 2 with smooth scrolling.
     */
    override fun perform(view: View, arguments: CommandArguments?): Boolean {
        val pager = view as ViewPager2
        val provider = target as PageAccessibilityProvider
        val targetPos = pager.currentItem - 1
        val viewPager = provider.viewPager as ViewPager2
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItem(targetPos, true)
        }
        // The command reports that it was handled even when user input is disabled and no page
        // change happened.
        return true
    }

    /**
     * Reads always miss, so this cache only forwards writes to the weak cache, each one sized by
     * the bitmap's allocation byte count.
     */
    override fun get(key: MemoryCache.Key): CachedBitmap? = null

    /**
     * This matches onLoadFailed, except that the failure is reported through notifyShowFailed
     * instead of the listener's onLoadFailed.
     */
    override fun onShowFailed(error: IabError) {
        MraidLog.logDebug("MraidInterstitial", "ViewListener - onShowFailed: %s", error)
        val interstitial = target as MraidInterstitial
        MraidInterstitial.detach(interstitial)
        interstitial.isLoaded = false
        interstitial.hasError = true
        interstitial.notifyShowFailed(error)
    }

    /** Loads the progress data of each work spec id in [map] into its list, in batches of 999 ids. */
    fun fetchProgress(map: ArrayMap<String, ArrayList<Data?>>) {
        // The keys are work spec ids, and the result rows are appended to the lists already stored
        // in the map, so the caller reads its results from the map it passed in.
        val keys = map.keys
        val base = keys
        if (base.isEmpty()) return
        // At most 999 ids are bound per query. Larger maps are split below, and each piece
        // recurses into this branch.
        if (map.size <= 999) {
            val sb =
                newStringBuilder().append("SELECT `progress`,`work_spec_id` FROM `WorkProgress` WHERE `work_spec_id` IN (")
            val count = base.size
            appendPlaceholders(sb, count)
            val query = RoomSQLiteQuery.acquire(sb.append(")").toString(), count)
            val iterator = keys.iterator()
            // Bind indexes start at 1, in the order of the key iterator, and a null key binds SQL
            // NULL.
            var i = 1
            while (iterator.hasNext()) {
                val key = iterator.next() as String?
                if (key == null) {
                    query.bindNull(i)
                } else {
                    query.bindString(i, key)
                }
                i++
            }
            val cursor = query(target as RoomDatabase, query, false)
            try {
                // The progress blob is read from column 0, and the id column is looked up by name.
                // If no id column exists, the method returns early, and the finally block still
                // closes the cursor.
                val column = getColumnIndex(cursor, "work_spec_id")
                if (column == -1) return
                while (cursor.moveToNext()) {
                    // A row whose id is not in the map is skipped through the safe call.
                    val list = map[cursor.getString(column)]
                    list?.add(Data.fromByteArray((if (cursor.isNull(0)) null else cursor.getBlob(0))!!))
                }
            } finally {
                cursor.close()
            }
        } else {
            // Each batch shares the caller's list objects, so the recursive calls fill the
            // original lists. For example, 2500 ids run as batches of 999, 999 and 502.
            var batch = ArrayMap<String, ArrayList<Data?>>(999)
            val size = map.size

            var i = 0
            var batchSize = 0

            while (i < size) {
                batch.put(map.keyAt(i), map.valueAt(i))
                i++
                batchSize++
                if (batchSize == 999) {
                    // A new map is started rather than cleared, so the batch that was just queried
                    // is not changed afterwards.
                    fetchProgress(batch)
                    batch = ArrayMap(999)
                    batchSize = 0
                }
            }

            // This sends the last partial batch. When the size is an exact multiple of 999, batchSize
            // is 0 here and no empty batch is queried.
            if (batchSize > 0) {
                fetchProgress(batch)
            }
        }
    }

    /** Loads the tags of each work spec id in [map] into its list, in batches of 999 ids. */
    fun fetchTags(map: ArrayMap<String, ArrayList<String?>>) {
        // This follows the same batching and binding rules as fetchProgress, but it reads WorkTag
        // rows, and a NULL tag is added to the list as null.
        val keys = map.keys
        val base = keys
        if (base.isEmpty()) return
        if (map.size <= 999) {
            val sb =
                newStringBuilder().append("SELECT `tag`,`work_spec_id` FROM `WorkTag` WHERE `work_spec_id` IN (")
            val count = base.size
            appendPlaceholders(sb, count)
            val query = RoomSQLiteQuery.acquire(sb.append(")").toString(), count)
            val iterator = keys.iterator()
            var i = 1
            while (iterator.hasNext()) {
                val key = iterator.next() as String?
                if (key == null) {
                    query.bindNull(i)
                } else {
                    query.bindString(i, key)
                }
                i++
            }
            val cursor = query(target as RoomDatabase, query, false)
            try {
                val column = getColumnIndex(cursor, "work_spec_id")
                // If the id column is missing, no tags are added, and the finally block still
                // closes the cursor.
                if (column == -1) return
                while (cursor.moveToNext()) {
                    val list = map[cursor.getString(column)]
                    list?.add(if (cursor.isNull(0)) null else cursor.getString(0))
                }
            } finally {
                cursor.close()
            }
        } else {
            // Batches share the caller's lists, so 1998 ids run as exactly two full batches and no
            // trailing query is made.
            var batch = ArrayMap<String, ArrayList<String?>>(999)
            val size = map.size

            var i = 0
            var batchSize = 0

            while (i < size) {
                batch.put(map.keyAt(i), map.valueAt(i))
                i++
                batchSize++
                if (batchSize == 999) {
                    fetchTags(batch)
                    batch = ArrayMap(999)
                    batchSize = 0
                }
            }

            if (batchSize > 0) {
                fetchTags(batch)
            }
        }
    }

    /** Parses an MP4-embedded WebVTT sample into cues. */
    override fun parse(
        data: ByteArray,
        offset: Int,
        length: Int,
        outputOptions: OutputOptions,
        output: ValueConsumer<TimedCues>
    ) {

        (target as ParsableBuffer).also {
            // The buffer's limit is set to the end of this sample, and reading starts at offset,
            // so bytesLeft counts only this sample's bytes.
            it.reset(data, offset + length)
            it.setPosition(offset)

            val cues = ArrayList<Cue>()
            while (it.bytesLeft() > 0) {
                // Every top-level box needs at least 8 bytes for its size and type fields. A
                // truncated box fails this argument check and throws.
                Checks.checkArgument(it.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
                val size: Int = it.readInt()
                val boxType: Int = it.readInt()
                // The size includes the 8-byte header, so the box body needs size - 8 bytes, and
                // that must fit in what is left.
                Checks.checkArgument(
                    size >= 8 && size - 8 <= it.bytesLeft(),
                    "Invalid Mp4Webvtt Top Level box size found."
                )
                // 'vttc' box
                if (boxType == 1987343459) {
                    // payloadSize counts down through the child boxes. Each child must fit inside
                    // it, so parsing never reads past the end of the parent box.
                    var payloadSize: Int = size - 8
                    var captionString: CharSequence? = null
                    var cueBuilder: CueBuilder? = null
                    while (payloadSize > 0) {
                        Checks.checkArgument(payloadSize >= 8, "Incomplete vtt cue box header found.")
                        val cueAtomSize: Int = it.readInt()
                        val cueAtomType: Int = it.readInt()
                        payloadSize -= 8
                        val remainingCueAtomSize: Int = cueAtomSize - 8
                        Checks.checkArgument(
                            cueAtomSize >= 8 && remainingCueAtomSize <= payloadSize,
                            "Invalid vtt cue box size found."
                        )

                        // The child's body is decoded as UTF-8 straight from the backing array at
                        // the current position, before the bytes are skipped. Child types other
                        // than the two below are read and then dropped.
                        val cueText = String(it.data, it.position, remainingCueAtomSize, StandardCharsets.UTF_8)
                        it.skipBytes(remainingCueAtomSize)
                        payloadSize -= remainingCueAtomSize
                        // 'sttg' holds cue settings, 'payl' the cue text
                        if (cueAtomType == 1937011815) {
                            val infoBuilder = WebvttCueInfoBuilder()
                            WebvttCueParser.parseCueSettings(cueText, infoBuilder)
                            // If several settings boxes appear, the last one wins, because each
                            // one replaces cueBuilder.
                            cueBuilder = infoBuilder.toCueBuilder()
                        } else if (cueAtomType == 1885436268) {
                            captionString = WebvttCueParser.parseCueText(
                                null,
                                cueText.trim { c -> c <= ' ' },
                                Collections.emptyList()
                            )
                        }
                    }

                    // A cue box without a text child still yields a cue, and its text is empty.
                    if (captionString == null) {
                        captionString = ""
                    }

                    // Exactly one cue is produced per cue box. It uses the parsed settings when
                    // present and default cue info otherwise.
                    cues.add(
                        if (cueBuilder != null) {
                            cueBuilder.setText(captionString)
                            cueBuilder.build()
                        } else {
                            val infoBuilder = WebvttCueInfoBuilder()
                            infoBuilder.text = captionString
                            infoBuilder.toCueBuilder().build()
                        }
                    )

                } else {
                    // Boxes of other types are skipped whole, using their declared size.
                    it.skipBytes(size - 8)
                }
            }
            // All cues found in the sample are emitted in a single call, even when the list is
            // empty. Both timing arguments get the same fixed constant.
            output.accept(TimedCues(cues, -9223372036854775807L, -9223372036854775807L))
        }
    }

    fun release(eventDispatcher: DrmEventDispatcher?) = Unit

    fun getCryptoConfig(): CryptoConfig? = null

    override fun trimMemory(level: Int) = Unit

    /**
     * The cache entry is sized by the bitmap's allocation byte count, and it ends up in the
     * WeakBitmapCache target.
     */
    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        (target as WeakBitmapCache).set(key, bitmap, extras, BitmapSizes.allocationByteCount(bitmap))
    }

    override fun onShown() {
        MraidLog.logDebug("MraidInterstitial", "ViewListener - onShown")
        (target as MraidInterstitial).listener?.onShown()
    }

    override fun onAdClicked(ad: Ad) {
        (target as UnifiedInterstitialCallback).onAdClicked()
    }

    override fun onAdClosed(ad: Ad) {
        (target as UnifiedInterstitialCallback).onAdClosed()
    }

    override fun onError(e: Exception) {
        (target as ErrorHandler).handle(e)
    }

    /**
     * Auction info is reported only when it is present, and always before the load failure.
     */
    override fun onAdLoadFailed(auctionInfo: AuctionInfo?, cause: BidonError) {
        val callback = target as UnifiedInterstitialCallback
        if (auctionInfo != null) {
            callback.onAdditionalInfoLoaded(BidonMappers.toAdditionalInfo(auctionInfo))
        }
        callback.onAdLoadFailed(BidonMappers.toLoadingError(cause))
    }

    /**
     * A missing title or call to action is passed as an empty string, while body and rating are
     * passed through as they are, possibly null.
     */
    override fun onAdLoaded(nativeAd: NativeAd) {
        val callback = target as UnifiedNativeCallback
        val title = nativeAd.adAssets.title
        val body = nativeAd.adAssets.body
        val callToAction = nativeAd.adAssets.callToAction
        val rating = nativeAd.adAssets.rating
        callback.onAdLoaded(
            com.appodeal.ads.adapters.yandex.native_ad.b_2(
                nativeAd,
                callback,
                title ?: "",
                body,
                callToAction ?: "",
                rating
            )
        )
    }

    /**
     * Kind 17 marks the ResultHolder as succeeded. Every other kind treats target as a
     * CameraEngine, logs the dispatch and posts a callback runnable to the camera view, so that
     * callback runs on the UI thread.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            17 -> (target as ResultHolder).succeeded.set(true)
            else -> {
                val callbacks = (target as CameraEngine).callbacks
                (callbacks.logger as CameraLogger).log(1, "dispatchOnCameraClosed")
                (callbacks.view as CameraView).post(CallbackRunnable(callbacks, 3, 0.toByte()))
            }
        }
    }

    /**
     * The auction info is reported before the load, and the impression data is built without an ad
     * value and with a false flag.
     */
    override fun onAdLoaded(ad: Ad, auctionInfo: AuctionInfo) {
        val info = BidonMappers.toAdditionalInfo(auctionInfo)
        val data = BidonMappers.toImpressionData(ad, null, false)
        val callback = target as UnifiedInterstitialCallback
        callback.onAdditionalInfoLoaded(info)
        callback.onAdLoaded(data)
    }
}
