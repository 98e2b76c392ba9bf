/*
 * Wraps the app's live-streaming calls to YouTube, Facebook's Graph API, Twitch and a custom RTMP
 * target as RxJava pipelines. Each pipeline does its network work on the io scheduler and hands
 * results to callbacks on the main thread. One-off calls wrap a task in Observable.fromCallable.
 * Polls drive an interval through LiveGate or InteractiveCheckFunction and retry on error, and the
 * open-ended ones return a Disposable the caller must dispose. The YouTube client is cached in
 * youTube and built from the account manager's email, the Facebook page token comes from
 * currentPage, and multi-platform work is joined with zip, so one failing platform fails the whole
 * result.
 */
package app.streaming

import com.google.api.services.youtube.model.VideoListResponse
import app.util8.toVideoInfo
import com.dalnetix.lily.live.PlatformServers
import android.accounts.Account
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.PowerManager

import android.util.Log

import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.Givens
import com.dalnetix.lily.live.model.Audiences
import com.dalnetix.lily.live.model.BroadcastData
import com.dalnetix.lily.live.model.CustomRtmpStream
import com.dalnetix.lily.live.model.FacebookAccountModel
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.PageFbAccount
import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.ExponentialBackOff
import com.google.api.services.youtube.model.LiveChatBan
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

import dates.DateParser
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder2
import app.di.YouTubeBroadcastInfo
import errors.AuthError
import listeners.AuthCallback

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.exceptions.Exceptions
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import app.di.YoutubeUtils

/**
 * All calls through one instance share its mutable state: the cached YouTube client, the page
 * selections and the page list. None of these fields is guarded by a lock.
 */
class BroadcastRepository(
    val application: Application,
    val accountManager: AccountManager2,
    val sharedPreferences: SharedPreferences

) {

    /**
     * Bans the channel from the live chat for an hour on the io worker and delivers the ban or the
     * failure on the main thread (the camera screens' ban button).
     */
    fun banUser(
        liveChatId: String,
        channelId: String,
        onSuccess: (ban: LiveChatBan) -> Any?,
        onFailed: (error: Throwable) -> Any?
    ) {
        // The result is cast to LiveChatBan inside the success lambda. RxJava routes an exception
        // thrown there, from the cast or from onSuccess, to onFailed.
        val stream = Observable.fromCallable(LiveChatModerationTask(this, liveChatId, channelId, 1))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        stream.subscribe(
            { result -> onSuccess(result as LiveChatBan) },
            { error -> onFailed(error) }
        )
    }


    /**
     * getYouTubeService builds this client only while it is null, but initYouTubeService always
     * rebuilds it. The credential captures the account email at build time, so a change of account
     * needs a rebuild.
     */
    var youTube: com.google.api.services.youtube.YouTube? = null
    var selectedPage: PageFbAccount? = null
    /**
     * currentAccessToken prefers this page's token. While this is null it uses the logged-in
     * user's Facebook token.
     */
    var currentPage: PageFbAccount? = null
    /**
     * Built on the first getPowerManager call. Kotlin's default lazy is synchronized, so
     * concurrent first calls still create it once.
     */
    val powerManagerLazy = lazy {
        application.getSystemService(Context.POWER_SERVICE) as PowerManager
    }


    /**
     * Filled only through addAccounts, which keeps the entries unique by id and in insertion
     * order.
     */
    val pageAccounts = ArrayList<PageFbAccount>()




    /**
     * Polls the live video's status a few times: onComplete once it is LIVE, onError when the
     * bounded poll finishes without it.
     */
    fun waitForLiveVideo(
        liveVideoId: String,
        onComplete: () -> Unit,
        onError: () -> Unit
    ) {

        // Holds the status last received, so the completion path can read it after polling stops.
        val ref = Ref.ObjectRef<Any?>()

        // Polls 5 seconds after subscribing, then every 10, each tick fetching the live video's
        // status once.
        val limited = Observable.interval(5L, 10L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap(LiveGate(this, liveVideoId, 4))
            .take(5L)
        // Polling stops once the status is LIVE. Errors resubscribe without limit, so the
        // five-tick cap restarts from zero after each failure.
        val retried = limited.takeUntil { status -> status == "LIVE" }
            .retry(Long.MAX_VALUE)

        // Null pointer errors pass through; any other failure is reported and rethrown wrapped in one.
        try {
            // The poll ends on LIVE (onComplete) or after five other statuses (onError).
            retried.subscribe(
                { status -> ref.element = status },
                { error -> FirebaseCrashlytics.getInstance().recordException(error) },
                { if (ref.element == "LIVE") onComplete() else onError() }
            )
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            // VirtualMachineError, LinkageError and ThreadDeath escape here directly, neither
            // reported nor wrapped.
            Exceptions.throwIfFatal(e)
            // RxJavaPlugins.onError hands the failure to the handler set with
            // RxJavaPlugins.setErrorHandler. With none set, it prints the failure and passes it to
            // the thread's uncaught exception handler.
            RxJavaPlugins.onError(e)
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

        // onBroadcastCreated gets whatever the task returns, untyped. An exception from the task
        // goes to onBroadcastFailed.
        Observable.fromCallable(VideoFetchTask(this, title, description, privacyStatus, thumbnailPath))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { info -> broadcastListener.onBroadcastCreated(info) },
                { error -> broadcastListener.onBroadcastFailed(error) }
            )
    }

    // deleteMessage: deletes one live chat message; onSuccess gets the message's id
    fun deleteMessage(
        messageId: String,
        onSuccess: (messageId: Any?) -> Any?, onFailed: (error: Throwable) -> Any?
    ) {

        // The task's result is discarded and onSuccess receives the id passed in. A null result or
        // an exception from the task reaches onFailed instead.
        val stream = Observable.fromCallable(PlatformStatusTask(this, messageId, 1).nonNull()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        stream.subscribe(
            { onSuccess(messageId) },
            { error -> onFailed(error) }
        )

    }


    // waitForBroadcastEnd
    fun waitForBroadcastEnd(
        broadcastId: String?,
        enableLiveChat: Boolean,
        onBroadcastEnded: (Any?) -> Unit
    ) {

        // Runs once, one second after subscribing, on the computation scheduler.
        Observable.fromCallable(VideoListTask(this, broadcastId, enableLiveChat))
            .delay(1000L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                // The video's list answer goes on as the ended screen's VideoInfo (null when the list has no video).
                { video -> onBroadcastEnded((video as VideoListResponse).items?.firstOrNull()?.let(::toVideoInfo)) },
                { error -> FirebaseCrashlytics.getInstance().recordException(error) }
            )
    }

    /**
     * Reports the live video's status 30 seconds after subscribing and every 60 seconds after
     * that, until the returned Disposable is disposed. Each error resubscribes without limit,
     * which restarts the schedule from the 30-second delay.
     */
    fun watchVideoStatus(
        liveVideoId: String,
        onSuccess: (videoStatus: String?) -> Unit
    ): Disposable {
        val stream = Observable.interval(30L, 60L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap(LiveGate(this, liveVideoId, 0))
            .retry(Long.MAX_VALUE)
        return stream.subscribe(
            { status -> onSuccess(status as String?) },
            { error -> Log.e("BroadcastRepository", "watchVideoStatus", error) }
        )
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
     * The signed-in Facebook user (id, name, picture) from the Graph API's "me", handed to [onResult]
     * on the calling thread; null when the request fails (the multistream dialog's account name).
     */
    fun getUserData(onResult: (FacebookAccountModel?) -> Unit) {
        val fields = Bundle().apply { putString("fields", "id,name,picture") }
        // Uses the logged-in user's token, not currentPage's. A missing JSON body and a Gson parse
        // failure both yield null rather than throwing.
        GraphRequest(AccessToken.getCurrentAccessToken(), "me", fields, null, GraphRequest.Callback { response ->
            onResult(response.jsonObject?.let { json ->
                runCatching { Gson().fromJson(json.toString(), FacebookAccountModel::class.java) }.getOrNull()
            })
        }).executeAsync()
    }

    /**
     * Delivers results 30 seconds after subscribing and every 30 seconds after that. Because retry
     * is unlimited, only disposing the returned Disposable stops it.
     */
    fun pollLiveChat(
        liveVideoId: String,
        onLiveChatSuccess: (updates: List<LiveChatModel>?) -> Unit,

        ): Disposable {

        // Each tick reads the live video's Facebook comments.
        val stream = Observable.interval(30L, 30L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap(LiveGate(this, liveVideoId, 3))
            .retry(Long.MAX_VALUE)
        // The cast checks only that the value is a List, because of erasure. A non-list throws
        // inside the success lambda, which RxJava turns into the error branch, and that ends the
        // subscription because retry sits upstream of it.
        @Suppress("UNCHECKED_CAST")
        return stream.subscribe(
            { comments -> onLiveChatSuccess(comments as List<LiveChatModel>?) },
            { error -> Log.e("BroadcastRepository", "pollLiveChat", error) }
        )


    }



    /**
     * The returned Observable is cold: nothing runs until it is subscribed, and each subscription
     * runs the task again. A null result arrives as an error.
     */
    fun fetchLiveChatId(liveVideoId: String): Observable<Any> {
        return Observable.fromCallable(
            PlatformStatusTask(this, liveVideoId, 5).nonNull()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
    /**
     * Every 30 seconds, combines up to three task results into one Audiences. A source is skipped
     * when its argument is null or checkVideoStatus is false. Because retry is unlimited, only
     * disposing the returned Disposable ends it.
     */
    fun fetchLiveChatUpdates(
        messageId: String?,
        liveVideoId: String?,
        onSuccess: (updates: Audiences?) -> Unit,
        checkVideoStatus: Boolean
    ): Disposable {

        val liveChatMessageObservable: Observable<Any> = when (messageId) {
            // The Integer placeholder keeps zip's three slots filled. audiencesOf reads it as an
            // unknown count because it is not a String.
            null -> Observable.just(1)
            else -> Observable.fromCallable(
                PlatformStatusTask(messageId, this, 2).nonNull()
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }


        val liveChatIdObservable: Observable<Any> = when (liveVideoId) {
            null -> Observable.just(1)
            else -> fetchLiveChatId(liveVideoId)
        }

        val liveVideoStatusObservable: Observable<Any> = when (checkVideoStatus) {
            true -> Observable.fromCallable(TwitchStreamTask(this, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            else -> Observable.just(1)
        }

        // zip emits only after all three sources have emitted once, so a failure in any one fails
        // that whole round.
        val combinedObservable = Observable.zip(
            liveChatMessageObservable,
            liveChatIdObservable,
            liveVideoStatusObservable,
            { youtube, facebook, twitch -> audiencesOf(youtube, facebook, twitch) }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // Every 30 seconds the combined request is rerun; retry is unlimited, so the returned
        // disposable must be disposed to end polling.
        val stream = Observable.interval(30L, 30L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap { tick -> InteractiveCheckFunction(this, combinedObservable, 1).invoke(tick) as ObservableSource<Audiences> }
            .retry(Long.MAX_VALUE)
        return stream.subscribe(
            { updates -> onSuccess(updates) },
            { error -> Log.e("BroadcastRepository", "fetchLiveChatUpdates", error) }
        )


    }

    /**
     * Every 30 seconds, and first 30 seconds after subscribing, joins the messages of up to two
     * sources. A source is included only when its id is non-null.
     */
    fun pollLiveChatMessages(
        firebaseLiveChatId: String? = null,
        facebookLiveChatId: String? = null,
        onLiveChatSuccess: (updates: ArrayList<LiveChatModel>) -> Unit

    ): Disposable {
        // With both ids null this list stays empty, and zip over it completes without emitting any
        // list.
        val observables = arrayListOf<Observable<Any>>()

        // Each source retries its own failures without limit, so zip keeps waiting for that source
        // instead of failing the round.
        firebaseLiveChatId?.let {
            observables.add(
                Observable.fromCallable(
                    PlatformStatusTask(this, it, 4).nonNull()
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .retry(Long.MAX_VALUE)
            )
        }

        facebookLiveChatId?.let {
            observables.add(
                Observable.fromCallable(
                    PlatformStatusTask(this, it, 7).nonNull()
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .retry(Long.MAX_VALUE)
            )
        }

        // The platforms' message lists are joined into one, in the order of the sources.
        val combinedObservable = Observable.zip(observables) { lists ->
            val messages = ArrayList<LiveChatModel>()
            for (list in lists) {
                (list as List<*>).filterIsInstanceTo(messages)
            }
            // A fresh list is built for each emission. For example, sources giving [a, b] and [c]
            // produce [a, b, c].
            messages
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())


        // Only disposing the returned Disposable ends this poll, since retry is unlimited.
        val stream = Observable.interval(30L, 30L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .flatMap { tick -> InteractiveCheckFunction(this, combinedObservable, 0).invoke(tick) as ObservableSource<ArrayList<LiveChatModel>> }
            .retry(Long.MAX_VALUE)
        return stream.subscribe(
            { messages -> onLiveChatSuccess(messages) },
            { error -> Log.e("BroadcastRepository", "pollLiveChatMessages", error) }
        )


    }


    /**
     * Starts the chosen platforms in parallel and hands the listener one BroadcastData, or an
     * error as soon as any included platform's task fails.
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

        val observableList = arrayListOf<Observable<Any>>()

        // A null description is passed on as an empty string.
        val resultObservable = if (startYoutube) {
            Observable.fromCallable(
                StreamTask(this, description.orEmpty(), title, imagePath, 1)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        } else null

        resultObservable?.let { observableList.add(it) }


        val resultObservable2 = if (startFacebook) {
            Observable.fromCallable(
                StreamTask(this, title, description.orEmpty(), imagePath, 0)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        } else null

        resultObservable2?.let { observableList.add(it) }


        val sharedPreferences = this.sharedPreferences




        val resultObservable3 = if (startTwitch) {
            val accessToken = getTwitchAccessToken()
            // Twitch changes a channel's title with a PATCH (method code 5).
            val body = HttpRequestBuilder2("${PlatformServers.twitchApiServer}/helix/channels", 5)
            body.addHeader("Client-ID", Givens.twitchClientId)
            body.addHeader("Authorization", "Bearer $accessToken")
            body.addHeader("Content-Type", "application/json")
            // The broadcaster is the signed-in Twitch account's _id, sent as the broadcaster_id
            // query parameter.
            body.addQuery("broadcaster_id", accountManager.twitchAccount._id)
            body.setJsonBody(JSONObject().put("title", title))
            // The title update runs asynchronously and outside the zip below. Its outcome never
            // affects the broadcast result, and its errors are only recorded in Crashlytics.
            HttpClient2(body).enqueue(object : AuthCallback {
                override fun onResponse(response: JSONObject) {
                }

                override fun onError(error: AuthError) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
            })
            // Twitch joins the zip only when a server URL is saved. Otherwise only the title
            // changes, and BroadcastData gets no rtmpUrl.
            if (sharedPreferences.getString("TWITCH_SERVER_URL", null) != null) {
                Observable.fromCallable(
                    TwitchStreamTask(this, 0)
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            } else null
        } else null


        resultObservable3?.let { observableList.add(it) }




        // Both the saved URL and the stream key must exist. If either is missing, the RTMP task is
        // left out without any error.
        val resultObservableRTMP = if (startRtmp
                            && sharedPreferences.getString("CUSTOM_RTMP_URL", null) != null
                            && sharedPreferences.getString("CUSTOM_RTMP_STREAMKEY", null) != null
        ) {
            Observable.fromCallable(
                TwitchStreamTask(this, 2)
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        } else null


        resultObservableRTMP?.let { observableList.add(it) }

        // With no platforms selected the list is empty and the zip has nothing to wait on.
        // Each platform's result fills its field of one BroadcastData: the YouTube broadcast, the
        // Facebook live video, the custom RTMP destination, or Twitch's ingest url.
        val zipped = Observable.zip(observableList) { results ->
            val data = BroadcastData()
            // Results of any other type are skipped. When two results share a type, the later one
            // stays in the field.
            for (result in results) {
                when (result) {
                    is YouTubeBroadcastInfo -> data.youtubeEventData = result
                    is FacebookStream -> data.facebookStream = result
                    is CustomRtmpStream -> data.customRtmpStream = result
                    is String -> data.rtmpUrl = result
                }
            }
            data
        }

        // If the list is empty because no platform was chosen or qualified, zip completes at once.
        // Only onNext and onError are handled, so the listener then hears nothing.
        zipped
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data -> broadcastListener.onBroadcastCreated(data) },
                { error -> broadcastListener.onBroadcastFailed(error) }
            )

    }


    /**
     * Always builds a new client from the current account email and replaces any cached one.
     * getYouTubeService repeats this setup only when no client is cached.
     */
    fun initYouTubeService() {
        val credential = GoogleAccountCredential.usingOAuth2(
            application, listOf(*arrayOf(YoutubeUtils.SCOPES[0], YoutubeUtils.SCOPES[1]))
        )
        // With no account email, no account is selected.
        credential.selectedAccount =
            accountManager.getAccount().email?.takeIf { it.isNotEmpty() }?.let { Account(it, application.packageName) }
        // The credential retries token fetches with growing waits instead of failing on the first
        // error.
        credential.backOff = ExponentialBackOff()

        // The client targets GoogleEndpoints.apiRoot() instead of the library's default root URL.
        youTube =
            com.google.api.services.youtube.YouTube.Builder(
                NetHttpTransport(), GsonFactory.getDefaultInstance(),
                credential
            ).setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).build()
    }

    /**
     * Returns the cached client, building it first when youTube is null. The client keeps the
     * account chosen when it was built.
     */
    fun getYouTubeService(): com.google.api.services.youtube.YouTube {
        if (youTube == null) {
            val credential = GoogleAccountCredential.usingOAuth2(
                application, listOf(*arrayOf(YoutubeUtils.SCOPES[0], YoutubeUtils.SCOPES[1]))
            )
            credential.selectedAccount =
                accountManager.getAccount().email?.takeIf { it.isNotEmpty() }?.let { Account(it, application.packageName) }
            credential.backOff = ExponentialBackOff()

            youTube =
                com.google.api.services.youtube.YouTube.Builder(
                    NetHttpTransport(), GsonFactory.getDefaultInstance(),
                    credential
                ).setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).build()
        }
        return youTube!!
    }

    /**
     * Prefers the value stored under KEY_TWITCH_ACCESS_TOKEN, falls back to TWITCH_ACCESS_TOKEN,
     * and returns null when neither key is stored.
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
     * Appends each page whose id is not yet listed. For example, with [A] listed and input [B, A,
     * B], the list becomes [A, B]. Duplicates within the input are caught too, because each added
     * page is checked by the later ones.
     */
    fun addAccounts(accounts: List<PageFbAccount>) {

        for (fbAccount in accounts) {
            // The empty case adds directly, and the search below would give the same result.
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

        /** A task whose null result RxJava turns into an error, typed for Observable.fromCallable. */
        @Suppress("UNCHECKED_CAST")
        private fun Callable<Any?>.nonNull(): Callable<Any> = this as Callable<Any>

        // Turns a Graph API comment array into LiveChatModels in array order, each tagged
        // FACEBOOK_SERVER. Any entry missing from.name, message or created_time throws
        // JSONException, and no list is returned. An empty array yields an empty list.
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
                    // This must follow the dateTime assignment above, since it parses that field.
                    this.time = DateParser.parse(dateTime).time
                    liveChatModels.add(this)
                }

            }


            return liveChatModels
        }

        /**
         * The viewer counts of the three platforms (a count that is not a String, the zip's
         * placeholder, counts as unknown) and their sum; the sum is null when none is known.
         */
        @JvmStatic
        fun audiencesOf(youtube: Any?, facebook: Any?, twitch: Any?): Audiences {
            // Only String results count. For example, youtube "120", the Integer placeholder 1 and
            // twitch "30" give counts ["120", null, "30"], known [120, 30] and total "150". A
            // String that is not a number stays in its slot but is left out of the sum.
            val counts = listOf(youtube, facebook, twitch).map { it as? String }
            val known = counts.mapNotNull { it?.toLongOrNull() }
            // The sum is a Long. With no known count, the total is null rather than "0".
            val total = if (known.isEmpty()) null else known.sum().toString()
            return Audiences(total, counts[0], counts[1], counts[2])
        }

        // Runs the u_2(10) and u_2(6) callables in parallel and passes a two-element list, in that
        // order, to onSuccess on the main thread.
        @JvmStatic
        fun fetchAndCombine(onSuccess: (Any?) -> Unit) {
            val io = Schedulers.io()
            // The first call is retried up to three more times before its error fails the zip. The
            // second gets no retry, so its first failure is logged and onSuccess is skipped.
            val retried = Observable.fromCallable(com.facebook.u_2(10))
                .subscribeOn(io).observeOn(AndroidSchedulers.mainThread())
                .retry(3L)
            val second = Observable.fromCallable(com.facebook.u_2(6))
                .subscribeOn(io).observeOn(AndroidSchedulers.mainThread())
            // This subscribeOn(computation) does not move the sources, because their own
            // subscribeOn(io), nearer the source, stays in force.
            val zipped = Observable.zip(retried, second) { first, other -> listOf(first, other) }
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            zipped.subscribe(
                { pair -> onSuccess(pair) },
                { error -> Log.e("BroadcastRepository", "fetchAndCombine", error) }
            )
        }

        // Posts the file to the video's Graph thumbnails edge as the preferred thumbnail, using
        // the page token when one is set. It blocks until the response arrives, so it belongs off
        // the main thread.
        @JvmStatic
        @Throws(IOException::class)
        fun uploadThumbnail(
            broadcastRepository: BroadcastRepository,
            videoId: String,
            thumbnail: File
        ) {

            val token = broadcastRepository.currentAccessToken()
            // Graph errors are only logged here and do not reach the caller.
            val callback = GraphRequest.Callback { response ->
                if (response.error != null) Log.e("BroadcastRepository", "thumbnail: " + response.error)
            }
            val request = GraphRequest(
                token,
                "/$videoId/thumbnails",
                Bundle().apply {
                    putBoolean("is_preferred", true)
                    // The whole file is read into memory, and a read failure throws IOException
                    // before any request is made.
                    putByteArray("source", thumbnail.readBytes())
                }
                , HttpMethod.POST, callback
            )

            request.executeAndWait()



        }

    }





}
