package app.streaming

import android.accounts.Account
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.PowerManager

import actions.CompleteAction
import capture.RefConsumer

import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.PageFbAccount
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.ExponentialBackOff

import completion.CompletionHandlers
import dates.DateParser
import files.FileReaders
import handlers.StreamHandlers
import hooks.ErrorHooks
import app.network2.HttpClient2

import io.sentry.android.core.p1_2
import io.sentry.android.core.t0_2

import listeners.ListenerObserver
import mainthread.MainThreadContext
import merging.MergeFunction
import app.network2.HttpRequestBuilder2
import observers.CallbackObserver
import operators.ActionObserver
import operators.DelayStream
import operators.FromCallableStream
import operators.JustStream
import operators.MappedStream
import operators.ObserveOnStream
import operators.ZipStream
import results.ResultCallback
import schedulers.WorkerContexts
import streams.EventStream
import streams.StreamConfig
import streamutil.StreamHelpers

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONException

import app.di.YoutubeUtils
import zipping.ZipFunction

class BroadcastRepository(
    val application: Application,
    val accountManager: AccountManager2,
    val sharedPreferences: SharedPreferences

) {

    /**
     * Loads chat messages once on the io worker and delivers either the list or a failure message
     * on the main thread.
     */
    fun fetchLiveChatMessages(
        liveChatId: String,
        channelId: String,
        onSuccess: (liveChatMessages: ArrayList<LiveChatModel>) -> Unit,
        onFailed: (message: String) -> Unit
    ) {
        val stream = FromCallableStream(LiveChatModerationTask(this, liveChatId, channelId, 1))
            .subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
        stream.subscribe(
            CallbackObserver(
                FunctionAdapter(com.google.firebase.firestore.pipeline.evaluation.a(onSuccess, 11), 23),
                FunctionAdapter(com.google.firebase.firestore.pipeline.evaluation.a(onFailed, 12), 24),
                StreamHelpers.NO_OP_ACTION
            )
        )
    }


    var youTube: com.google.api.services.youtube.YouTube? = null
    var selectedPage: PageFbAccount? = null
    var currentPage: PageFbAccount? = null
    val powerManagerLazy = lazy {
        application.getSystemService(Context.POWER_SERVICE) as PowerManager
    }


    val pageAccounts = ArrayList<PageFbAccount>()




    /**
     * Polls the live video a few times and calls onComplete when the bounded poll finishes;
     * onError is handed to the completion observer along with the captured reference.
     */
    fun waitForLiveVideo(
        liveVideoId: String,
        onComplete: () -> Unit,
        onError: () -> Unit
    ) {

        // Holds the value the RefConsumer last received, so the completion path can read it after
        // polling stops.
        val ref = Ref.ObjectRef<Any?>()

        // Polls 5 units after subscribing, then every 10, each tick fetching the live video once.
        val limited = EventStream.interval(5L, 10L)
            .subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
            .flatMap(FunctionAdapter(LiveVideoTask(this, liveVideoId, 4), 6))
            .take(5L)
        // Errors from the mapped stream resubscribe without limit, so the five-tick cap restarts
        // from zero after each failure.
        val retried = MappedStream(limited, FunctionAdapter(DefaultHandlers(1), 7), 1)
            .retry(Long.MAX_VALUE)
        val completeAction = CompleteAction(onComplete, 1)
        val observer = CallbackObserver(
            FunctionAdapter(RefConsumer(ref, 3), 8),
            FunctionAdapter(DefaultHandlers(2), 9),
            p1_2(5, ref, onError)
        )

        // Null pointer errors pass through; any other failure is reported and rethrown wrapped in one.
        try {
            // A NullPointerException from subscribe is rethrown as is; any other Throwable is
            // reported to both hooks and then rethrown wrapped in a NullPointerException, so
            // callers only ever see that one type.
            retried.subscribe(ActionObserver(observer, completeAction, 0))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            com.facebook.appevents.g_2.B(e)
            ErrorHooks.onError(e)
            val wrapped = NullPointerException("Actually not, but can't throw other exceptions due to RS")
            wrapped.initCause(e)
            throw wrapped
        }
    }


    // createBroadcast
    fun createBroadcast(
        title: String?,
        description: String?,
        privacyStatus: String?,
        broadcastListener: BroadcastListener,
        thumbnailPath : File?
    ) {

        // The listener receives the result or error on the main thread; nothing here cancels the
        // work.
        FromCallableStream(VideoFetchTask(this, title, description, privacyStatus, thumbnailPath))
            .subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
            .subscribe(ListenerObserver(broadcastListener, 11))
    }

    // fetchChatMessage
    fun fetchChatMessage(
        messageId: String,
        onSuccess: (LiveChatModel?) -> Unit, onFailed: (error: Throwable?) -> Unit
    ) {

        val stream = FromCallableStream(PlatformStatusTask(this, messageId, 1)).subscribeOn(WorkerContexts.io)
            .observeOn(MainThreadContext.get())
        stream.subscribe(
            CallbackObserver(
                FunctionAdapter(ResultCallback(7, onSuccess, messageId), 16),
                FunctionAdapter(com.google.firebase.firestore.pipeline.evaluation.a(onFailed, 9), 17),
                StreamHelpers.NO_OP_ACTION
            )
        )

    }


    // waitForBroadcastEnd
    fun waitForBroadcastEnd(
        broadcastId: String?,
        enableLiveChat: Boolean,
        onBroadcastEnded: (Any?) -> Unit
    ) {

        // Runs once, one second after subscribing, on the timer context; the null checks only
        // guard the unit and scheduler arguments.
        val source = FromCallableStream(VideoListTask(this, broadcastId, enableLiveChat))
        val unit = TimeUnit.MILLISECONDS
        val timer = WorkerContexts.timer
        StreamHelpers.requireNonNull(unit, "unit is null")
        StreamHelpers.requireNonNull(timer, "scheduler is null")
        DelayStream(source, 1000L, timer).subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
            .subscribe(com.appodeal.ads.adapters.iab.appodeal.native_ad.a(onBroadcastEnded))
    }

    /**
     * Checks video status 30 units after subscribing and every 60 after, retrying forever; the
     * caller must dispose the returned observer to stop it.
     */
    fun watchVideoStatus(
        liveVideoId: String,
        onSuccess: (videoStatus: String?) -> Unit
    ): CallbackObserver {
        val stream = EventStream.interval(30L, 60L)
            .subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
            .flatMap(t0_2(LiveVideoTask(this, liveVideoId, 0), 16))
            .retry(Long.MAX_VALUE)
        val observer = CallbackObserver(
            t0_2(com.google.firebase.firestore.pipeline.evaluation.a(onSuccess, 5), 17),
            t0_2(StreamHandlers(23), 18),
            StreamHelpers.NO_OP_ACTION
        )
        stream.subscribe(observer)
        return observer
    }





    /**
     * Falls back to the value from AccessToken.getCurrentAccessToken() only when no current page token is set; a null
     * fallback throws here.
     */
    fun currentAccessToken() : AccessToken {
        val accessToken = currentPage?.accessToken
        return accessToken ?: AccessToken.getCurrentAccessToken()!!
    }


    /**
     * Polls every 30 units with unlimited retry; dispose the returned observer to stop it.
     */
    fun pollLiveChat(
        liveVideoId: String,
        onLiveChatSuccess: (updates: Updates?) -> Unit,

        ): CallbackObserver {

        val stream = EventStream.interval(30L, 30L)
            .subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
            .flatMap(t0_2(LiveVideoTask(this, liveVideoId, 3), 23))
            .retry(Long.MAX_VALUE)
        val observer = CallbackObserver(
            t0_2(com.google.firebase.firestore.pipeline.evaluation.a(onLiveChatSuccess, 6), 24),
            t0_2(StreamHandlers(25), 25),
            StreamHelpers.NO_OP_ACTION
        )
        stream.subscribe(observer)
        return observer


    }



    fun fetchLiveChatId(liveVideoId: String): ObserveOnStream {
        return FromCallableStream(
            PlatformStatusTask(this, liveVideoId, 5)
        ).subscribeOn(WorkerContexts.io)
            .observeOn(MainThreadContext.get())
    }
    /**
     * Each null id or a false checkVideoStatus is replaced by a single placeholder item, so the
     * zip of three sources still emits once per poll.
     */
    fun fetchLiveChatUpdates(
        messageId: String?,
        liveVideoId: String?,
        onSuccess: (updates: Updates?) -> Unit,
        checkVideoStatus: Boolean
    ): CallbackObserver {

        val liveChatMessageObservable: EventStream = when (messageId) {
            null -> JustStream(1)
            else -> FromCallableStream(
                PlatformStatusTask(messageId, this, 2)
            ).subscribeOn(WorkerContexts.io)
                .observeOn(MainThreadContext.get())
        }


        val liveChatIdObservable: EventStream = when (liveVideoId) {
            null -> JustStream(1)
            else -> fetchLiveChatId(liveVideoId)
        }

        val liveVideoStatusObservable: EventStream = when (checkVideoStatus) {
            true -> FromCallableStream(TwitchStreamTask(this, 1))
                .subscribeOn(WorkerContexts.io)
                .observeOn(MainThreadContext.get())
            else -> JustStream(1)
        }

        // Zip waits for one item from each of the three sources before combining, so a source that
        // never emits blocks the whole update.
        val combinedObservable = EventStream.zip(
            liveChatMessageObservable,
            liveChatIdObservable,
            liveVideoStatusObservable,
            FunctionAdapter(com.ironsource.mediationsdk.y_2(5), 18)
        ).subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())

        // Every 30 units the combined request is rerun; retry is unlimited, so the returned
        // observer must be disposed to end polling.
        val stream = EventStream.interval(30L, 30L)
            .subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
            .flatMap(FunctionAdapter(InteractiveCheckFunction(this, combinedObservable, 1), 20))
            .retry(Long.MAX_VALUE)
        val observer = CallbackObserver(
            FunctionAdapter(com.google.firebase.firestore.pipeline.evaluation.a(onSuccess, 10), 21),
            FunctionAdapter(DefaultHandlers(4), 22),
            StreamHelpers.NO_OP_ACTION
        )
        stream.subscribe(observer)
        return observer


    }

    /**
     * Only the chat ids that are given add a source; with both null the zip has no sources.
     */
    fun pollLiveChatMessages(
        firebaseLiveChatId: String? = null,
        facebookLiveChatId: String? = null,
        onLiveChatSuccess: (updates: ArrayList<LiveChatModel>) -> Unit

    ): CallbackObserver {
        val observables = arrayListOf<EventStream>()

        firebaseLiveChatId?.let {
            observables.add(
                FromCallableStream(
                    PlatformStatusTask(this, it, 4)
                ).subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
                    .subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
                    .retry(Long.MAX_VALUE)
            )
        }

        facebookLiveChatId?.let {
            observables.add(
                FromCallableStream(
                    PlatformStatusTask(this, it, 7)
                ).subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
                    .subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
                    .retry(Long.MAX_VALUE)
            )
        }

        val combinedObservable = ZipStream(
            null,
            observables,
            FunctionAdapter(StreamHandlers(28), 3),
            StreamConfig.bufferSize
        ).subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())


        val stream = EventStream.interval(30L, 30L)
            .subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
            .flatMap(FunctionAdapter(InteractiveCheckFunction(this, combinedObservable, 0), 11))
            .retry(Long.MAX_VALUE)
        val observer = CallbackObserver(
            FunctionAdapter(com.google.firebase.firestore.pipeline.evaluation.a(onLiveChatSuccess, 8), 19),
            FunctionAdapter(DefaultHandlers(5), 26),
            StreamHelpers.NO_OP_ACTION
        )
        stream.subscribe(observer)
        return observer


    }


    /**
     * Only the enabled and configured platforms are zipped, and the listener gets a single
     * combined result once each has emitted.
     */
    fun startBroadcast(broadcastListener: BroadcastListener,
                          title : String,
                          description: String?,
                          startYoutube : Boolean,
                          startFacebook : Boolean,
                          startTwitch : Boolean,
                          startRtmp : Boolean,
                          imagePath: File?
    ) {

        val observableList = arrayListOf<EventStream>()

        val resultObservable = if (startYoutube) {
            FromCallableStream(
                StartStreamTask(this, description, title, imagePath, 1)
            ).subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
        } else null

        resultObservable?.let { observableList.add(it) }


        val resultObservable2 = if (startFacebook) {
            FromCallableStream(
                StartStreamTask(this, title, description, imagePath, 0)
            ).subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
        } else null

        resultObservable2?.let { observableList.add(it) }


        val sharedPreferences = this.sharedPreferences




        // The Twitch title update is sent at once on this thread, whether or not a Twitch server
        // URL is stored; the stream is only added when one is.
        val resultObservable3 = if (startTwitch) {
            val accessToken = getTwitchAccessToken()
            val body = HttpRequestBuilder2.create("https://api.twitch.tv/helix/channels")
            body.addHeader("Client-ID", Givens.TWITCH_CLIENT_ID)
            body.addHeader("Authorization", "Bearer $accessToken")
            body.addHeader("Content-Type", "application/json")
            body.addQueryParameter("broadcaster_id", accountManager.twitchUser._id)
            body.params["title"] = title
            HttpClient2(body).execute(RequestCallbacks(1))
            if (sharedPreferences.getString("TWITCH_SERVER_URL", null) != null) {
                FromCallableStream(
                    TwitchStreamTask(this, 0)
                ).subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
            } else null
        } else null


        resultObservable3?.let { observableList.add(it) }




        // Custom RTMP starts only if both the URL and the stream key are stored.
        val resultObservableRTMP = if (startRtmp
                            && sharedPreferences.getString("CUSTOM_RTMP_URL", null) != null
                            && sharedPreferences.getString("CUSTOM_RTMP_STREAMKEY", null) != null
        ) {
            FromCallableStream(
                TwitchStreamTask(this, 2)
            ).subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
        } else null


        resultObservableRTMP?.let { observableList.add(it) }

        // With no platforms selected the list is empty and the zip has nothing to wait on.
        val zipped = ZipStream(null, observableList,
            FunctionAdapter(DefaultHandlers(3), 10), StreamConfig.bufferSize)

        zipped
            .subscribeOn(WorkerContexts.io).observeOn(MainThreadContext.get())
            .subscribe(
                CallbackObserver(
                    FunctionAdapter(BroadcastResultHandler(broadcastListener, 0), 12),
                    FunctionAdapter(BroadcastResultHandler(broadcastListener, 1), 13),
                    CompletionHandlers(25)
                )
            )

    }


    /**
     * Always rebuilds the client; getYouTubeService builds it only when none exists yet.
     */
    fun initYouTubeService() {
        val credential = GoogleAccountCredential.usingOAuth2(
            application, listOf(*arrayOf(YoutubeUtils.SCOPES[0], YoutubeUtils.SCOPES[1]))
        )
        // A missing account email becomes an empty account name.
        credential.selectedAccount =
            Account(accountManager.getGoogleAccount().email ?: "", application.packageName)
        credential.backOff = ExponentialBackOff()

        youTube =
            com.google.api.services.youtube.YouTube.Builder(
                NetHttpTransport(), GsonFactory.getDefaultInstance(),
                credential
            ).build()
    }

    /**
     * Builds the client on first use, so later calls reuse the same credential and account.
     */
    fun getYouTubeService(): com.google.api.services.youtube.YouTube {
        if (youTube == null) {
            val credential = GoogleAccountCredential.usingOAuth2(
                application, listOf(*arrayOf(YoutubeUtils.SCOPES[0], YoutubeUtils.SCOPES[1]))
            )
            credential.selectedAccount =
                Account(accountManager.getGoogleAccount().email ?: "", application.packageName)
            credential.backOff = ExponentialBackOff()

            youTube =
                com.google.api.services.youtube.YouTube.Builder(
                    NetHttpTransport(), GsonFactory.getDefaultInstance(),
                    credential
                ).build()
        }
        return youTube!!
    }

    /**
     * The KEY_TWITCH_ACCESS_TOKEN entry wins; TWITCH_ACCESS_TOKEN is only read when it is absent.
     */
    fun getTwitchAccessToken(): String? {
        val accessToken =
            sharedPreferences.getString("KEY_TWITCH_ACCESS_TOKEN", null)
        return if (accessToken != null) {
            accessToken
        } else sharedPreferences
            .getString("TWITCH_ACCESS_TOKEN", null)
    }

    fun getPowerManager() = powerManagerLazy.value

    /**
     * Appends pages whose id is not yet listed, keeping first-seen order; duplicates within the
     * input are dropped too, since each add is checked against the growing list.
     */
    fun addAccounts(accounts: List<PageFbAccount>) {

        for (fbAccount in accounts) {
            if (pageAccounts.isEmpty()) {
                pageAccounts.add(fbAccount)
            } else {

                var isUserExist = false
                for (account in pageAccounts) {
                    if (fbAccount.id == account.id) {
                        isUserExist = true
                        break
                    }
                }
                if (!isUserExist) {
                    pageAccounts.add(fbAccount)
                }
            }
        }

    }



    companion object
    {

        @JvmStatic
        @Throws(JSONException::class)
        fun parseChatMessages(array: JSONArray): ArrayList<LiveChatModel> {

            val liveChatModels: ArrayList<LiveChatModel> = arrayListOf()

            for (i in 0 until array.length()) {
                val value = array.getJSONObject(i)
                val nickName = value.getJSONObject("from").getString("name")
                val message = value.getString("message")
                val createdTime = value.getString("created_time")

                LiveChatModel().apply {
                    this.userName = nickName
                    this.message = message
                    this.dateTime = createdTime
                    this.server = "FACEBOOK_SERVER"
                    // The time field is derived from the created_time string just set.
                    this.time = DateParser.parse(dateTime).time
                    liveChatModels.add(this)
                }

            }


            return liveChatModels
        }

        @JvmStatic
        fun fetchAndCombine(onSuccess: (Any?) -> Unit) {
            val io = WorkerContexts.io
            // Only the first source retries, up to three times; the second fails the zip on its
            // first error.
            val retried = FromCallableStream(com.facebook.u_2(10))
                .subscribeOn(io).observeOn(MainThreadContext.get())
                .retry(3L)
            val second = FromCallableStream(com.facebook.u_2(6))
                .subscribeOn(io).observeOn(MainThreadContext.get())
            val zipper = ZipFunction(t0_2(MergeFunction(0.toByte(), 17), 29), 17)
            val bufferSize = StreamConfig.bufferSize
            val sources = arrayOf<EventStream>(retried, second)
            // Fails early if the configured buffer size is zero or negative.
            StreamHelpers.verifyPositive(bufferSize, "bufferSize")
            val zipped = ZipStream(sources, null, zipper, bufferSize)
                .subscribeOn(WorkerContexts.background).observeOn(MainThreadContext.get())
            zipped.subscribeCallbacks(
                FunctionAdapter(com.google.firebase.firestore.pipeline.evaluation.a(onSuccess, 7), 0),
                StreamHelpers.MISSING_ERROR_HANDLER,
                StreamHelpers.NO_OP_ACTION
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun uploadThumbnail(
            broadcastRepository: BroadcastRepository,
            videoId: String,
            thumbnail: File
        ) {

            // Posts with the current page token, or the fallback from currentAccessToken.
            val token = broadcastRepository.currentAccessToken()
            val callback = com.facebook.z_2(2)
            val request = GraphRequest(
                token,
                com.mbridge.msdk.advanced.manager.e_2.k("/", videoId, "/thumbnails"),
                Bundle().apply {
                    putBoolean("is_preferred", true)
                    // The whole thumbnail file is read into memory for the request body; a read
                    // failure surfaces as IOException.
                    putByteArray("source", FileReaders.readBytes(thumbnail))
                }
                , HttpMethod.POST, callback
            )

            request.d()



        }

    }





}
