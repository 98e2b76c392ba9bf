/*
 * Runs a YouTube live stream of the device screen. onCreate resolves the Google account, binds
 * ScreenStreamService, builds the YouTube client and asks for screen-capture permission, and
 * onActivityResult keeps the resulting MediaProjection. createBroadcast hands the title,
 * description, privacy, latency and thumbnail to AccountManager2 with this activity as callback.
 * The broadcast callbacks then pass the RTMP ingestion address to startRtmpStream, which builds a
 * StreamConfig from preferences and starts a StreamSession. Status, errors and results flow back
 * through the overrides, which share broadcastInfo, broadcastJson, stopRequested and
 * privacyStatus, and reach the UI only as EventBus posts.
 */
package com.dalnetix.lily.live.activities.screens

import android.Manifest
import android.accounts.Account
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaScannerConnection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.view.animation.AlphaAnimation
import android.widget.Toast

import androidx.datastore.preferences.protobuf.r0_2

import com.dalnetix.lily.live.activities.ShareActivity
import com.dalnetix.lily.live.services.ScreenStreamService
import com.dalnetix.lily.live.services.ServiceCallback2
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport
import com.google.api.client.googleapis.json.GoogleJsonError
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.util.ExponentialBackOff
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.VideoListResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.moloco.sdk.internal.publisher.h0_2

import ads.DispatchRunnable

import app.ads.tasks.CaptureHelpers
import app.camera.AudioConfig
import app.camera.AudioPipelineLegacy
import app.camera.MediaProjectionSource
import app.connection.ActivityRef
import app.connection.ScanCompletedListener
import app.connection.ScreenServiceConnection
import app.di.AppComponent2
import app.di.DescriptionHolder
import app.di.FileHolder
import app.di.FlagHolder
import core.LiveStreamingDisabledEvent
import core.PermissionRationaleEvent
import app.di.ProjectionDeniedEvent
import app.di.StreamRunningEvent
import app.di.StreamStartingEvent
import app.di.StreamStoppedEvent
import app.di.TextHolder
import app.di.TitleHolder
import app.di.TokenHolder
import core.VideoInfoEvent
import app.di.YouTubeBroadcastInfo
import app.di.YoutubeApi
import app.di.YoutubeUtils
import app.live.dialog.SwitchingListener
import app.media.mp4.RecordingFile
import app.streaming.AccountManager2
import app.streaming.VideoListCallback
import app.ui6.StringHelpers
import broadcast.StreamConfig
import media.sample.CountdownTimer
import media.sample.TextScanner
import provider.ComponentProvider2
import session.StreamSession
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import listeners.ActivityListener
import config.BaseConfig
import app.error.StreamError
import callbacks.EditorCallbackHolder
import stream.PlaybackListener
import stream.StreamStatus
import org.greenrobot.eventbus.EventBus

import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.text.SimpleDateFormat
import java.util.Arrays

import org.json.JSONObject

/**
 * The constructor can throw because the init block creates a trusted HTTP transport, whose setup
 * declares GeneralSecurityException and IOException. The activity implements four listener
 * interfaces and passes itself to AccountManager2 and StreamSession calls.
 */
class YoutubeScreenActivity @Throws(GeneralSecurityException::class, IOException::class) constructor() :
    Activity(), PlaybackListener, ServiceCallback2, VideoListCallback,
    ActivityListener {
    lateinit var preferences: SharedPreferences
    lateinit var audioManager: AudioManager
    lateinit var youTube: YouTube
    /**
     * Created anew each time the session reports status 3, then restarted by onPageLoaded and
     * onListEmpty and fed by updateTimer. onListEmpty dereferences it with !!, so status 3 must
     * have run first.
     */
    var statsTimer: CountdownTimer? = null
    lateinit var powerManager: PowerManager
    /**
     * Read from the ACCOUNT_EMAIL intent extra and used for the credential only when no signed-in
     * account is available.
     */
    var accountEmail: String? = null
    /**
     * Gson JSON of broadcastInfo, saved only when the stream fails without a user stop.
     * onBroadcastCreated reads its "mIngestionAddress" key and endBroadcast reads its "mEvent"
     * key, so those keys must match the names Gson writes for YouTubeBroadcastInfo. onVideosLoaded
     * clears it.
     */
    var broadcastJson: String? = null
    /**
     * Both values are stored from the request 1000 result, together with the projection they
     * produced.
     */
    var projectionIntent: Intent? = null
    var projectionResultCode = 0
    /**
     * Set by the image picker result (request 1) and cleared by clearThumbnail or by a failed
     * resize. createBroadcast and the request 3 retry send files over 2 MiB through TextScanner
     * first.
     */
    var thumbnailFile: File? = null
    /**
     * Bound in onCreate and unbound in onDestroy. The unbind is guarded by projectionManager being
     * initialized, because both are set only after the early return in onCreate.
     */
    val serviceConnection = ScreenServiceConnection(this, 7)
    lateinit var audioSourceConfig: AudioConfig
    /**
     * Built only on Android 10 or later when AUDIO_SOURCE is 1 or 2. onMuteChanged updates it
     * directly while a stream runs.
     */
    var micAudioSource: AudioPipelineLegacy? = null
    @JvmField
    var streamManager: StreamSession? = null
    /**
     * Rebuilt at the start of startRtmpStream. Its bitrate, in the units set there, sizes every
     * statsTimer start.
     */
    var liveStream = StreamConfig(BaseConfig.DEFAULT)
    @JvmField
    var streaming = false
    val httpTransport: NetHttpTransport
    val jsonFactory: GsonFactory
    lateinit var credential: GoogleAccountCredential
    @JvmField
    var broadcastInfo: YouTubeBroadcastInfo? = null
    var signedInAccount: GoogleSignInAccount? = null
    /**
     * Set by cancelStreaming and endBroadcast and cleared by createBroadcast. While it is set,
     * onStreamError neither saves broadcastJson nor posts the error text.
     */
    var stopRequested = false
    var streamTitle: String? = ""
    /**
     * Starts as "" from the init block, is set by createBroadcast and is forced to "Event" by
     * onLoadFailed on a NullPointerException. Status 3 tests it with contains("Event").
     */
    var broadcastType: String?
    var privacyStatus: String? = ""
    var streamDescription: String? = null
    /**
     * Set in onStop and never cleared. The request 1000 result uses it to choose between launching
     * the home screen and moving this task back.
     */
    var goingToBackground = false
    var streamService: ScreenStreamService? = null
    lateinit var projectionManager: MediaProjectionManager
    var mediaProjection: MediaProjection? = null
    /**
     * Source of the pause state for togglePause and isPaused. It stays null until the first
     * startRtmpStream.
     */
    var screenRecorder: MediaProjectionSource? = null
    /**
     * Non-null only when recording is enabled, the storage permission is granted and the target
     * directory exists. Status 0 scans its file into the media store.
     */
    var recordConfig: RecordingFile? = null

    @JvmField
    var startTimeMillis: Long = 0
    /**
     * Created together with retryThread for public or unlisted broadcasts. cancelStreaming,
     * endBroadcast and onDestroy remove each thread's pending task and then quit it.
     */
    var reconnectThread: ActivityRef? = null
    var retryThread: YoutubeScreenChatThread? = null

    lateinit var broadcastHelper: AccountManager2
    /**
     * Tracks whether this activity started Bluetooth SCO, so that only then does it stop SCO in
     * onDestroy or in a later startRtmpStream.
     */
    var bluetoothScoActive = false

    @JvmField
    var pendingId: BigInteger? = null
    /**
     * True after onBroadcastCreated and false after onBroadcastLoaded. For "Event" broadcasts with
     * a bound stream, status 3 calls queryVideoList when it is true and queryChannelList when it
     * is false.
     */
    var broadcastCreated = false
    /**
     * Kept so a mic pipeline built later by startRtmpStream starts with the current mute state.
     */
    var muted = false

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val injector: AppComponent2 = ComponentProvider2.get(this) as AppComponent2
        preferences = injector.getSharedPreferences()
        broadcastHelper = injector.getAccountManager()
        audioManager = injector.audioManager
        injector.authService
        // The OAuth scopes come from YoutubeUtils.SCOPES. The credential gets its account below
        // and its back-off policy further down.
        credential = GoogleAccountCredential.usingOAuth2(this, Arrays.asList(*YoutubeUtils.SCOPES))
        signedInAccount = broadcastHelper.getAccount()
        if (signedInAccount != null) {
            publishAccountName()
        }
        if (intent.getStringExtra("ACCOUNT_EMAIL") != null) {
            accountEmail = intent.getStringExtra("ACCOUNT_EMAIL")
        }

        // With neither a signed-in account nor an email extra, the activity opens HomeActivity and
        // returns. Every lateinit set after this point stays uninitialized, which the guard in
        // onDestroy relies on.
        if (signedInAccount == null && accountEmail == null) {
            val mainActivity = Intent(this, HomeActivity::class.java)
            startActivity(mainActivity)
            return
        } else if (signedInAccount == null) {
            // The account type passed to Account is the app's package name, in both branches.
            credential.selectedAccount = Account(accountEmail!!, applicationContext.packageName)
        } else {
            credential.selectedAccount =
                Account(signedInAccount!!.email!!, applicationContext.packageName)
            Log.d(
                "com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity",
                "Account :" + signedInAccount!!.email
            )
        }
        powerManager = getSystemService(POWER_SERVICE) as PowerManager
        credential.backOff = ExponentialBackOff()
        projectionManager = applicationContext.getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        applicationContext.bindService(
            Intent(applicationContext, ScreenStreamService::class.java),
            serviceConnection,
            BIND_AUTO_CREATE
        )
        audioSourceConfig = AudioConfig()
        // Uses the credential, transport and JSON factory. The root URL comes from
        // GoogleEndpoints.apiRoot().
        youTube = YouTube.Builder(httpTransport, jsonFactory, credential)
            .setRootUrl(app.live.stream.GoogleEndpoints.apiRoot()).setApplicationName("StreamApplication")
            .build()
        val captureIntent = CaptureHelpers.createCaptureIntent(
            projectionManager
        )
        // Request code 1000 matches the projection branch of onActivityResult, which turns this
        // result into mediaProjection.
        startActivityForResult(captureIntent, 1000)
    }

    public override fun onResume() {
        Log.d("screenlife", "onResume :.....")

        super.onResume()
        // Clears the flag on the activity's intent, so a later resume reads false.
        if (intent.getBooleanExtra("isShowAds", false)) {
            intent.putExtra("isShowAds", false)
        }
    }

    public override fun onDestroy() {
        Log.d("com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity", "onDestroy :.....")

        // SCO is stopped only if startRtmpStream started it.
        if (bluetoothScoActive) {
            audioManager.stopBluetoothSco()
        }
        if (::projectionManager.isInitialized) applicationContext.unbindService(serviceConnection)
        try {
            // The isAlive checks skip threads that were never started or have already ended. Any
            // exception is recorded, and super.onDestroy still runs.
            if (reconnectThread != null && reconnectThread!!.isAlive) {
                reconnectThread!!.handler.removeCallbacks(reconnectThread!!.pollTask)
                reconnectThread!!.quitSafely()
            }
            if (retryThread != null && retryThread!!.isAlive) {
                retryThread!!.handler.removeCallbacks(retryThread!!.task)
                retryThread!!.quitSafely()
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        Log.d("screenlife", "onPause :.....")
    }


    override fun clearThumbnail() {
        thumbnailFile = null
    }

    override fun onBroadcastDetails(
        streamId: String?,
        streamName: String?,
        protocol: String?,
        hostname: String?,
        port: String?
    ) {
    }

    override fun onStreamError(p0: StreamStatus) {
        r0_2.w(
            "onWZError :",
            p0.toString(),
            "com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity"
        )
        // The broadcast is saved as JSON only when it has both an id and an ingestion address and
        // the user did not ask to stop. onBroadcastCreated and endBroadcast reuse that saved copy.
        val broadcast = broadcastInfo
        if (broadcast != null && broadcast.broadcast.getId() != null && broadcast.ingestionAddress != null && !stopRequested) {
            broadcastJson = Gson().toJson(broadcastInfo)
            EventBus.getDefault().post(TextHolder(broadcastJson))
        }
        // The session is stopped on every error. For example, startRtmpStream reports code 77 here
        // when the session is not ready, after streamManager has been assigned.
        streamManager!!.stop()
        if (!stopRequested) {
            FirebaseCrashlytics.getInstance().log(p0.error.detail)
            EventBus.getDefault().post(TitleHolder(p0.toString()))
        }
    }

    override fun onRefreshError(p0: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(p0)
        EventBus.getDefault().post(TitleHolder(p0.message))
    }

    override fun onEndpointInfo(p0: String?, p1: String?, p2: String?) {}

    override fun onDisconnected() {}

    override fun onStatusMessage(p0: String?) {
    }

    override fun onMuteChanged(muted: Boolean) {
        this.muted = muted
        // Both the plain audio config and any live mic pipeline get the new state, so either audio
        // path honours it.
        audioSourceConfig.setMuted(muted)
        if (micAudioSource != null) {
            micAudioSource!!.isMuted = muted
        }
    }

    override fun onBroadcastCreated(broadcastInfo: YouTubeBroadcastInfo?) {
        this.broadcastInfo = broadcastInfo
        try {
            // If any link in the chain is null, the resulting exception selects "public".
            this.privacyStatus = broadcastInfo!!.broadcast.status.privacyStatus
        } catch (e: Exception) {
            this.privacyStatus = "public"
        }

        // A saved broadcastJson takes precedence: its mIngestionAddress restarts the stream, and
        // the new broadcastInfo's address and broadcastCreated are not used.
        val broadcast = broadcastJson
        var wowzaURL: String? = null

        try {
            val jsonData = JSONObject(broadcast!!)
            wowzaURL = jsonData.getString("mIngestionAddress")

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            e.toString()
        }

        if (broadcast != null) {
            startRtmpStream(wowzaURL!!)
            return
        }
        // Reached only with no saved JSON. Marking the broadcast as created steers the status 3
        // query toward queryVideoList.
        if (this.broadcastInfo != null) {
            broadcastCreated = true
            if (this.broadcastInfo!!.ingestionAddress != null) {

                Log.d(
                    "com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity",
                    "rtmp :" + this.broadcastInfo!!.ingestionAddress
                )
                startRtmpStream(this.broadcastInfo!!.ingestionAddress!!)
            } else {
                EventBus.getDefault().post(DescriptionHolder("Create Broadcast Failed"))
            }
        }
    }

    override fun createBroadcast(
        broadcastType: String?, streamTitle: String?, streamDescription: String?,
        privacyStatus: String?
    ) {
        // Cleared here so that errors from the new attempt are reported again after an earlier
        // cancel or end.
        stopRequested = false
        this.streamTitle = streamTitle
        this.streamDescription = streamDescription
        this.broadcastType = broadcastType
        this.privacyStatus = privacyStatus
        preferences.getString("YOUTUBE_LATENCY", "low")
        // Posted before the API call, so the UI shows the starting state while AccountManager2
        // works.
        EventBus.getDefault().post(StreamStartingEvent())
        val latencyPreference = preferences.getString("YOUTUBE_LATENCY", "low")
        var thumbnail: File? = null
        if (thumbnailFile != null) {
            // 2 * 1024 * 1024 = 2,097,152 bytes. Larger files pass through TextScanner.saveBitmap
            // with position 1280 and limit 720. If that throws, the thumbnail is dropped, a toast
            // is shown and the broadcast is still sent with no thumbnail.
            if (thumbnailFile!!.length() > (2 * 1024 * 1024).toLong()) {
                try {
                    val thumbnailCompressor = TextScanner(this)
                    thumbnailCompressor.position = 1280
                    thumbnailCompressor.limit = 720
                    thumbnail = thumbnailCompressor.saveBitmap(thumbnailFile)
                } catch (e: Exception) {
                    thumbnail = null
                    thumbnailFile = null
                    Toast.makeText(this, "Thumbnail error", Toast.LENGTH_LONG).show()
                }
                AccountManager2.updateAndCacheVideo(
                    youTube,
                    streamTitle,
                    streamDescription,
                    privacyStatus,
                    latencyPreference,
                    this,
                    thumbnail
                )
            } else {
                // At most 2 MiB, the picked file is sent unchanged.
                AccountManager2.updateAndCacheVideo(
                    youTube,
                    streamTitle,
                    streamDescription,
                    privacyStatus,
                    latencyPreference,
                    this,
                    thumbnailFile
                )
            }
        } else {
            AccountManager2.updateAndCacheVideo(
                youTube,
                streamTitle,
                streamDescription,
                privacyStatus,
                latencyPreference,
                this,
                null
            )
        }

    }

    override fun onStoragePermissionNeeded() {
        pickThumbnail()
    }

    override fun onStreamStatus(wowzaStatus: StreamStatus) {
        // The code of the session status selects the case: 0 stopped, 1 starting, 2 ready, 3
        // running, 4 stopping, per the log text. Any other code is ignored.
        when (wowzaStatus.code()) {
            0 -> {
                Log.d("com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity", "Streaming stopped")
                streaming = false
                try {
                    // If recording was enabled but recordConfig stayed null, the !! throws, and
                    // the catch records it instead of scanning.
                    if (preferences.getBoolean("SETTING_RECORD_STREAM", false)) {
                        MediaScannerConnection.scanFile(
                            this,
                            arrayOf(recordConfig!!.filePath),
                            null,
                            ScanCompletedListener(7)
                        )
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(
                        e
                    )
                }
            }

            1 -> Log.d(
                "com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity",
                "Streaming is starting"
            )

            2 -> Log.d(
                "com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity",
                "Streaming ready"
            )

            3 -> {
                Log.d("com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity", "Streaming is running")
                streaming = true
                // A broadcast with no bound stream id goes straight to the running state. When one
                // exists, it is looked up through AccountManager2 instead, and StreamRunningEvent
                // then waits for a callback such as onListEmpty.
                if (broadcastInfo!!.broadcast.contentDetails == null || broadcastInfo!!.broadcast.contentDetails.boundStreamId == null) {
                    if (privacyStatus!!.contains("public") || privacyStatus!!.contains(
                            "unlisted"
                        )
                    ) {
                        reconnectThread = ActivityRef(this)
                        retryThread = YoutubeScreenChatThread(this)
                    }
                    EventBus.getDefault().post(StreamRunningEvent())
                } else if (broadcastType!!.contains("Event")) {
                    if (!broadcastCreated) {
                        AccountManager2.queryChannelList(
                            youTube,
                            broadcastInfo!!.broadcast.contentDetails.boundStreamId,
                            this
                        )
                    } else {
                        AccountManager2.queryVideoList(
                            youTube,
                            broadcastInfo!!.broadcast.contentDetails.boundStreamId,
                            this
                        )
                    }
                } else {
                    AccountManager2.queryVideoList(
                        youTube,
                        broadcastInfo!!.broadcast.contentDetails.boundStreamId,
                        this
                    )
                }
                statsTimer = CountdownTimer(EditorCallbackHolder(this, 24))
                // The timer starts at half of bitrate*1000. For example, 2000 * 1000 / 2 =
                // 1,000,000.
                statsTimer!!.start((liveStream.bitrate * 1000 / 2).toLong())
            }

            4 -> {
                if (!streaming) {
                    EventBus.getDefault().post(TitleHolder("Connection failed"))
                }
                Log.d("com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity", "Streaming is stopping")
            }
        }
    }

    override fun onVideosLoaded(videoListResponse: VideoListResponse?) {
        // Clearing the saved JSON and posting the null stops later broadcast callbacks and
        // endBroadcast from reusing the old broadcast.
        broadcastJson = null
        EventBus.getDefault().post(TextHolder(broadcastJson))
        if (videoListResponse == null) {
            EventBus.getDefault().post(StreamStoppedEvent())
            return
        }
        // Unlisted broadcasts skip the lookup and post an all-null VideoInfoEvent.
        if (!privacyStatus!!.contains("unlisted")) {
            var title: String? = null
            var likeCount: String? = null
            var viewCount: String? = null
            var watchUrl: String? = null
            var broadcastId: String? = null
            var thumbnail: String? = null

            // Every field comes from the first item, so an empty item list throws. Fields assigned
            // before the failure keep their values, later ones stay null, and broadcastId is
            // forced to null.
            try {
                title = videoListResponse.getItems().get(0).getSnippet().getTitle()
                likeCount = YoutubeApi.formatCount(
                    videoListResponse.getItems().get(0).getStatistics().getLikeCount()
                        .toLong()
                )
                viewCount = YoutubeApi.formatCount(
                    videoListResponse.getItems().get(0).getStatistics().getViewCount()
                        .toLong()
                )
                watchUrl = if (broadcastInfo!!.watchUrl != null) broadcastInfo!!.watchUrl else null
                broadcastId =
                    if (broadcastInfo!!.broadcast.getId() != null) broadcastInfo!!.broadcast.getId() else null
                thumbnail =
                    videoListResponse.getItems().get(0).getSnippet().getThumbnails().getMedium()
                        .getUrl()
            } catch (e: Exception) {
                broadcastId = null
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            EventBus.getDefault().post(
                VideoInfoEvent(
                    title,
                    likeCount,
                    viewCount,
                    thumbnail,
                    watchUrl,
                    broadcastId
                )
            )
        } else {
            EventBus.getDefault().post(VideoInfoEvent(null, null, null, null, null, null))
        }
    }

    override fun onBroadcastUpdated(broadcastInfo: YouTubeBroadcastInfo?) {
        // Unlike onBroadcastCreated, this ignores any saved broadcastJson and leaves
        // broadcastCreated as it was.
        this.broadcastInfo = broadcastInfo
        if (this.broadcastInfo != null && this.broadcastInfo!!.ingestionAddress != null) {
            Log.d(
                "com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity",
                "rtmp :" + this.broadcastInfo!!.ingestionAddress
            )
            startRtmpStream(this.broadcastInfo!!.ingestionAddress!!)
        } else {
            EventBus.getDefault().post(DescriptionHolder("Create Broadcast Failed"))
        }
    }

    override fun onBroadcastLoaded(broadcastInfo: YouTubeBroadcastInfo?) {
        // Cleared so that an "Event" broadcast with a bound stream queries the channel list at
        // status 3.
        broadcastCreated = false
        this.broadcastInfo = broadcastInfo
        if (this.broadcastInfo != null && this.broadcastInfo!!.ingestionAddress != null) {
            Log.d(
                "com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity",
                "rtmp :" + this.broadcastInfo!!.ingestionAddress
            )
            startRtmpStream(this.broadcastInfo!!.ingestionAddress!!)
        } else {
            EventBus.getDefault().post(DescriptionHolder("Create Broadcast Failed"))
        }
    }


    override fun onPageLoaded(b: Int) {
        if (b > 2) {
            // Only counts above 2 restart the timer, with bitrate*1000 divided by the count; for
            // example, 3500 * 1000 / 5 = 700,000.
            if (statsTimer != null) statsTimer!!.start((liveStream.bitrate * 1000 / b).toLong())
        }
    }

    override fun shareBroadcast() {
        // Nothing happens without a broadcast or with an empty watch URL. The flags start
        // ShareActivity in a fresh task.
        if (broadcastInfo != null && !TextUtils.isEmpty(broadcastInfo!!.watchUrl)) {
            val shareIntent = Intent(this, ShareActivity::class.java)
            shareIntent.putExtra("SHARE_URL", broadcastInfo!!.watchUrl)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(shareIntent)
        }
    }

    override fun onBroadcastIdReceived(broadcastId: String) {
        // The new info holds only the id, so its ingestion address and watch URL are null until
        // something replaces it.
        broadcastInfo = YouTubeBroadcastInfo()
        broadcastInfo!!.broadcast = LiveBroadcast().setId(broadcastId)
        AccountManager2.pollVideoStatus(youTube, broadcastInfo!!.broadcast.getId(), this)
    }

    fun pickThumbnail() {
        // Only below Android Q does picking need WRITE_EXTERNAL_STORAGE. On Q and later the
        // chooser opens directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // When a rationale should be shown, the UI is told through an event and the task moves
            // back without a permission request. Otherwise request 1010 is sent, and
            // onRequestPermissionsResult calls this method again once it is granted.
            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                EventBus.getDefault().post(PermissionRationaleEvent())
                moveTaskToBack(true)
                return
            } else {
                val permission = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ActivityCompat.requestPermissions(
                    this,
                    permission,
                    1010
                )
            }
            return
        }
        val intent = Intent()
        val mimetypes = arrayOf("image/jpeg", "image/png")
        // The wildcard type together with EXTRA_MIME_TYPES limits the chooser to JPEG and PNG.
        // Request code 1 leads to the thumbnail branch of onActivityResult.
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Thumbnail"), 1)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes: 0 sign-in result, 1000 screen capture, 3 recovery from a
        // UserRecoverableAuthIOException, 1 picked thumbnail.
        if (requestCode == 0) {
            val googleSignInAccountTask = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                signedInAccount = googleSignInAccountTask.getResult(ApiException::class.java)
                Log.d(
                    "com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity",
                    "Account :" + signedInAccount!!.email
                )
                credential.selectedAccount =
                    Account(signedInAccount!!.email!!, applicationContext.packageName)
                // Runs only after the credential has switched to the new account. An ApiException
                // leaves both the account and the credential unchanged.
                publishAccountName()
            } catch (e: ApiException) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.toString()
            }
        } else if (requestCode == 1000) {
            projectionIntent = data
            projectionResultCode = resultCode
            // no result data means there is no projection to obtain
            mediaProjection = if (data != null) projectionManager.getMediaProjection(resultCode, data) else null
            if (mediaProjection == null) {
                Log.e("@@", "media projection is null")
                EventBus.getDefault().post(ProjectionDeniedEvent())
                return
            }
            // Before the first onStop the home screen is launched; after it, the task is just
            // moved back.
            if (!goingToBackground) {
                val i = Intent(Intent.ACTION_MAIN)
                i.addCategory(Intent.CATEGORY_HOME)
                i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(i)
            } else {
                moveTaskToBack(true)
            }
        } else if (requestCode == 3) {
            // Authorization was granted, so the broadcast request is repeated with the stored
            // title, description, privacy and thumbnail, whichever call raised the error.
            // Cancelling posts StreamStoppedEvent.
            if (resultCode == RESULT_OK) {
                var thumbnail: File? = null
                val latencyPreference = preferences.getString("YOUTUBE_LATENCY", "low")
                if (thumbnailFile != null) {
                    if (thumbnailFile!!.length() > (2 * 1024 * 1024).toLong()) {
                        try {
                            val thumbnailCompressor = TextScanner(this)
                            thumbnailCompressor.position = 1280
                            thumbnailCompressor.limit = 720
                            thumbnail = thumbnailCompressor.saveBitmap(thumbnailFile)
                        } catch (e: Exception) {
                            thumbnail = null
                            thumbnailFile = null
                            Toast.makeText(this, "Thumbnail error", Toast.LENGTH_LONG).show()
                        }
                        AccountManager2.updateAndCacheVideo(
                            youTube,
                            streamTitle,
                            streamDescription,
                            privacyStatus,
                            latencyPreference,
                            this,
                            thumbnail
                        )
                    } else {
                        AccountManager2.updateAndCacheVideo(
                            youTube,
                            streamTitle,
                            streamDescription,
                            privacyStatus,
                            latencyPreference,
                            this,
                            thumbnailFile
                        )
                    }
                } else {
                    AccountManager2.updateAndCacheVideo(
                        youTube,
                        streamTitle,
                        streamDescription,
                        privacyStatus,
                        latencyPreference,
                        this,
                        null
                    )
                }
                moveTaskToBack(true)
            } else {
                EventBus.getDefault().post(StreamStoppedEvent())
                return
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            val selectedImage = data!!.data
            // The value returned for the picked URI becomes thumbnailFile. It is posted so the UI
            // can show it, and the task then moves back.
            thumbnailFile = h0_2.A(this, selectedImage!!, "picked")
            EventBus.getDefault().post(FileHolder(thumbnailFile))
            moveTaskToBack(true)
        }
    }

    override fun togglePause() {
        // Without a screen source there is nothing to pause. Otherwise the flag flips and the new
        // state is posted.
        if (screenRecorder == null) return
        if (screenRecorder!!.isPaused) {
            screenRecorder!!.isPaused = false
            EventBus.getDefault().post(FlagHolder(false))
        } else {
            screenRecorder!!.isPaused = true
            EventBus.getDefault().post(FlagHolder(true))
        }
    }


    override fun updateTimer(bitrate: Long) {
        if (statsTimer != null) statsTimer!!.setProgress(bitrate)
    }

    override val isPaused: Boolean
        get() {
            // Reports false until startRtmpStream has created the screen source.
            if (screenRecorder == null) return false
            return screenRecorder!!.isPaused
        }

    override fun cancelStreaming() {
        // Set first, so a stream error raised while stopping is neither saved nor reported.
        stopRequested = true
        if (reconnectThread != null) {
            reconnectThread!!.handler.removeCallbacks(reconnectThread!!.pollTask)
            reconnectThread!!.quitSafely()
        }
        if (retryThread != null) {
            retryThread!!.handler.removeCallbacks(retryThread!!.task)
            retryThread!!.quitSafely()
        }
        try {
            // If streamManager is null, the !! throws inside the try and is only recorded.
            streamManager!!.cancelWith(SwitchingListener(this, 4))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun endBroadcast() {
        stopRequested = true
        if (reconnectThread != null) {
            reconnectThread!!.handler.removeCallbacks(reconnectThread!!.pollTask)
            reconnectThread!!.quitSafely()
        }
        if (retryThread != null) {
            retryThread!!.handler.removeCallbacks(retryThread!!.task)
            retryThread!!.quitSafely()
        }
        try {
            Thread(DispatchRunnable(this, 26)).start()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // A saved broadcastJson supplies the id: its "mEvent" value is itself a JSON string whose
        // "id" is polled. Without it, broadcastInfo must be non-null.
        val broadcast = broadcastJson
        if (broadcast != null) {
            try {
                val jsonData = JSONObject(broadcast)
                val broadcastEvent = JSONObject(jsonData.getString("mEvent"))
                val broadcastId = broadcastEvent.getString("id")
                broadcastInfo = YouTubeBroadcastInfo()
                broadcastInfo!!.broadcast = LiveBroadcast().setId(broadcastId)
                AccountManager2.pollVideoStatus(
                    youTube,
                    broadcastInfo!!.broadcast.getId(),
                    this
                )
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                e.toString()
            }
        } else {
            AccountManager2.pollVideoStatus(youTube, broadcastInfo!!.broadcast.getId(), this)
        }
    }

    override fun finishActivity() {
        // The projection is stopped whatever the session state; finish runs in either case.
        if (mediaProjection != null) {
            try {
                mediaProjection!!.stop()
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        finish()
    }

    override fun onListError(p0: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(p0)
        // This intent's result returns as request 3, which repeats updateAndCacheVideo.
        if (p0 is UserRecoverableAuthIOException) {
            startActivityForResult(p0.intent, 3)
            return
        }
        if (p0 is GoogleJsonResponseException) {
            var errorMessage: String? = null
            try {
                // Only the first error's reason is read. A missing detail leaves errorMessage null
                // and falls through to the message lookup.
                errorMessage =
                    (p0.getDetails().getErrors().get(0) as GoogleJsonError.ErrorInfo).reason
            } catch (e: Exception) {
            }
            try {
                if (errorMessage != null && errorMessage.contains("liveStreamingNotEnabled")) {
                    EventBus.getDefault().post(LiveStreamingDisabledEvent())
                } else {
                    // If the details are missing here too, the exception text is posted instead.
                    errorMessage =
                        (p0.getDetails().getErrors().get(0) as GoogleJsonError.ErrorInfo).message
                    EventBus.getDefault().post(DescriptionHolder(errorMessage))
                }
            } catch (e: Exception) {
                EventBus.getDefault().post(DescriptionHolder(e.toString()))
            }
        } else if (p0 is Exception) {
            // Messages containing "Exceeded" become a fixed maintenance notice. A Throwable that
            // is not an Exception is only recorded.
            if (p0.message != null && p0.message!!.contains("Exceeded")) {
                EventBus.getDefault().post(DescriptionHolder(
                    "The server is under maintenance .Please try again a few hours later"
                ))
            } else if (p0.message != null) {
                EventBus.getDefault().post(DescriptionHolder(p0.message))
            } else {
                EventBus.getDefault().post(DescriptionHolder(p0.toString()))
            }
        }
    }

    override fun onLoadFailed(p0: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(p0)
        if (p0 is UserRecoverableAuthIOException) {
            startActivityForResult(p0.intent, 3)
            return
        }
        if (p0 is GoogleJsonResponseException) {
            val e: GoogleJsonResponseException = p0
            // A response with no error details still reaches the message below.
            val error = e.details?.errors?.firstOrNull()
            val errorMessage = error?.reason
            // The first error's message is preferred, falling back to the exception's own message.
            val errorTitle = error?.message ?: e.message
            if (errorMessage != null && errorMessage.contains("liveStreamingNotEnabled")) {
                EventBus.getDefault().post(LiveStreamingDisabledEvent())
                return
            }
            EventBus.getDefault().post(DescriptionHolder(errorTitle))
            return
        }
        // A NullPointerException from loading retries as an "Event" broadcast through
        // updateVideoDetails, with a fixed "720p" and the stored latency preference.
        if (p0 is NullPointerException) {
            val latencyPreference = preferences.getString("YOUTUBE_LATENCY", "low")
            broadcastType = "Event"
            AccountManager2.updateVideoDetails(
                youTube,
                streamTitle,
                streamDescription,
                privacyStatus,
                "720p",
                latencyPreference,
                this
            )
        } else if (p0 is Exception) {
            if (p0.message != null && p0.message!!.contains("Exceeded")) {
                EventBus.getDefault().post(DescriptionHolder(
                    "The server is under maintenance .Please try again a few hours later"
                ))
            } else if (p0.message != null) {
                EventBus.getDefault().post(DescriptionHolder(p0.message))
            } else {
                EventBus.getDefault().post(DescriptionHolder(p0.toString()))
            }
        }
    }

    override fun onListEmpty() {
        startTimeMillis = System.currentTimeMillis()
        // Unlike status 3, the timer starts at the full bitrate*1000. For example, 2000 becomes
        // 2,000,000.
        statsTimer!!.start((liveStream.bitrate * 1000).toLong())
        EventBus.getDefault().post(StreamRunningEvent())
        // The polling threads start under the same privacy rule as at status 3.
        if (privacyStatus!!.contains("public") || privacyStatus!!.contains("unlisted")) {
            reconnectThread = ActivityRef(this)
            retryThread = YoutubeScreenChatThread(this)
        }
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result for request 1010 matters, and a denial does nothing.
        if (requestCode == 1010 && grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) pickThumbnail()
    }

    fun startRtmpStream(wowzaURL: String) {
        liveStream = StreamConfig()
        Log.d(
            "com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity",
            "start Broadcast rtmp :" + wowzaURL
        )
        val wowzaToken = wowzaURL.split("/".toRegex()).toTypedArray()

        // Recording needs both the setting and WRITE_EXTERNAL_STORAGE. Without either, the setting
        // is stored back as false and no file is configured.
        if (preferences.getBoolean("SETTING_RECORD_STREAM", false)) {
            var dir: String
            val permissionStatus: Int
            permissionStatus = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                var file: File?
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    dir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_MOVIES
                    ).path
                } else {
                    dir = preferences.getString(
                        "STORAGE_PATH",
                        Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_MOVIES
                        ).path
                    )!!
                }
                file = File(dir)
                if (!file.exists()) {
                    file.mkdirs()
                }
                // Checked again after mkdirs, so a directory that could not be created disables
                // recording. Files are named Youtube_Screen_ plus a yyyy-MM-dd-HHmmss timestamp
                // with an .mp4 extension.
                if (file.exists()) {
                    recordConfig = RecordingFile()
                    recordConfig!!.filePath =
                        StringHelpers.newBuilderWith(dir)
                            .append("/Youtube_Screen_" + StringHelpers.formatNow(SimpleDateFormat("yyyy-MM-dd-HHmmss")) + ".mp4")
                            .toString()
                } else
                    recordConfig = null
            } else {
                StringHelpers.storeBooleanAsync(preferences, "SETTING_RECORD_STREAM", false)
                recordConfig = null
            }
        } else {
            StringHelpers.storeBooleanAsync(preferences, "SETTING_RECORD_STREAM", false)
            recordConfig = null
        }

        liveStream.setHost(wowzaToken[2])
        // The port is fixed at 443, whatever the URL holds.
        liveStream.port = 443
        liveStream.setStreamKey(wowzaToken[4])
        liveStream.setAppName(wowzaToken[3])
        val resolution = preferences.getString("SETTING_RESOLUTION", "720p")
        val bitratePreference = preferences.getInt("QUALITY_STREAM", 1)
        var sizeIndex = 0
        // Resolution names map to size indexes out of order: 1080p is 3 and 720p is 4. Any unknown
        // value falls back to 720p.
        when (resolution) {
            "1080p" -> sizeIndex = 3
            "720p" -> sizeIndex = 4
            "480p" -> sizeIndex = 2
            "360p" -> sizeIndex = 1
            "240p" -> sizeIndex = 0
            else -> sizeIndex = 4
        }
        // QUALITY_STREAM picks the bitrate: 0 is the highest, 1 (the default) the middle, 2 the
        // lowest. For example, 720p with 1 gives 1280x720 at 2000. Any other value keeps the
        // bitrate of the fresh StreamConfig.
        when (sizeIndex) {
            0 -> {
                liveStream.videoSize.width = 426
                liveStream.videoSize.height = 240
                when (bitratePreference) {
                    0 -> liveStream.bitrate = 700
                    1 -> liveStream.bitrate = 300
                    2 -> liveStream.bitrate = 150
                }
            }

            1 -> {
                liveStream.videoSize.width = 640
                liveStream.videoSize.height = 360
                when (bitratePreference) {
                    0 -> liveStream.bitrate = 1000
                    1 -> liveStream.bitrate = 700
                    2 -> liveStream.bitrate = 400
                }
            }

            2 -> {
                liveStream.videoSize.width = 854
                liveStream.videoSize.height = 480
                when (bitratePreference) {
                    0 -> liveStream.bitrate = 2000
                    1 -> liveStream.bitrate = 1200
                    2 -> liveStream.bitrate = 800
                }
            }

            4 -> {
                liveStream.videoSize.width = 1280
                liveStream.videoSize.height = 720
                when (bitratePreference) {
                    0 -> liveStream.bitrate = 3000
                    1 -> liveStream.bitrate = 2000
                    2 -> liveStream.bitrate = 1500
                }
            }

            3 -> {
                liveStream.videoSize.width = 1920
                liveStream.videoSize.height = 1080
                when (bitratePreference) {
                    0 -> liveStream.bitrate = 5000
                    1 -> liveStream.bitrate = 3500
                    2 -> liveStream.bitrate = 2500
                }
            }
        }
        // SCO starts only when the setting is on and a headset profile is connected. When the
        // setting is off, SCO started by an earlier call is stopped. When the setting is on but no
        // headset is connected, the previous state stays.
        if (preferences.getBoolean("KEY_SETTING_AUDIO_BLUETOOTH", false)) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            if (adapter != null && BluetoothProfile.STATE_CONNECTED == adapter.getProfileConnectionState(
                    BluetoothProfile.HEADSET
                )
            ) {
                bluetoothScoActive = true
                audioManager.startBluetoothSco()
            }
        } else if (bluetoothScoActive) {
            audioManager.stopBluetoothSco()
            bluetoothScoActive = false
        }
        // Source choice: SCO gives 1. Otherwise a stored QUALITY_AUDIO of 0 gives 5, 1 gives 1 and
        // any other value gives 6. With no stored quality, voice recognition off gives 1 and on
        // (the default) gives 6. The two pipeline branches below repeat the same rule.
        if (bluetoothScoActive) {
            audioSourceConfig.audioSource = 1
        } else if (preferences.getInt("QUALITY_AUDIO", -1) != -1) {
            val quality = preferences.getInt("QUALITY_AUDIO", -1)
            audioSourceConfig.audioSource = if (quality == 0) 5 else if (quality == 1) 1 else 6
        } else if (!preferences.getBoolean(
                "KEY_SETTING_ENABLE_VOICE_RECOGNITION",
                true
            )
        ) audioSourceConfig.audioSource = 1 else audioSourceConfig.audioSource = 6
        // On Android Q or later, AUDIO_SOURCE picks the audio: 0 uses the plain config, while 1
        // and 2 capture through the projection and differ only in mixAudio. An unknown value
        // sets no audio at all.
        if (YoutubeUtils.isAtLeastAndroid10()) {
            when (preferences.getInt("AUDIO_SOURCE", 0)) {
                0 -> {
                    liveStream.audioSource = audioSourceConfig
                }

                1 -> {
                    micAudioSource = AudioPipelineLegacy(mediaProjection)
                    if (bluetoothScoActive) {
                        micAudioSource!!.audioSource = 1
                    } else if (preferences.getInt("QUALITY_AUDIO", -1) != -1) {
                        val quality = preferences.getInt("QUALITY_AUDIO", -1)
                        micAudioSource!!.audioSource = if (quality == 0) 5 else if (quality == 1) 1 else 6
                    } else if (!preferences.getBoolean(
                            "KEY_SETTING_ENABLE_VOICE_RECOGNITION",
                            true
                        )
                    ) micAudioSource!!.audioSource = 1 else micAudioSource!!.audioSource = 6
                    // The current mute state is copied in because onMuteChanged reaches only a
                    // pipeline that already exists.
                    micAudioSource!!.isMuted = muted
                    micAudioSource!!.mixAudio = false
                    liveStream.audioPipeline = micAudioSource
                }

                2 -> {
                    micAudioSource = AudioPipelineLegacy(mediaProjection)
                    if (bluetoothScoActive) {
                        micAudioSource!!.audioSource = 1
                    } else if (preferences.getInt("QUALITY_AUDIO", -1) != -1) {
                        val quality = preferences.getInt("QUALITY_AUDIO", -1)
                        micAudioSource!!.audioSource = if (quality == 0) 5 else if (quality == 1) 1 else 6
                    } else if (!preferences.getBoolean(
                            "KEY_SETTING_ENABLE_VOICE_RECOGNITION",
                            true
                        )
                    ) micAudioSource!!.audioSource = 1 else micAudioSource!!.audioSource = 6
                    micAudioSource!!.isMuted = muted
                    micAudioSource!!.mixAudio = true
                    liveStream.audioPipeline = micAudioSource
                }
            }
        } else liveStream.audioSource = audioSourceConfig
        streamManager = StreamSession(this)
        // The projection already obtained in mediaProjection is used on every API level.
        screenRecorder = MediaProjectionSource(mediaProjection, applicationContext, liveStream, 1)
        liveStream.hasVideo = true
        liveStream.videoSource = screenRecorder
        liveStream.streamEnabled = true
        if (recordConfig != null) {
            liveStream.setRecorder(recordConfig)
            liveStream.setRecordingOutput(recordConfig)
        }
        // A session that is not ready is reported as error code 77, which stops it and posts the
        // error unless a stop was requested.
        if (streamManager!!.isReady) streamManager!!.start(
            liveStream,
            this
        ) else onStreamError(StreamStatus(77, StreamError("is stopped")))
    }

    public override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        Log.d("screenlife", "onStop :.....")
        // Read by the request 1000 result to choose how to leave the screen.
        goingToBackground = true
        super.onStop()
    }

    fun publishAccountName() {
        // Requires signedInAccount to be non-null. Any "@gmail.com" in the display name is
        // stripped before it is posted.
        if (signedInAccount!!.displayName != null) {
            val displayName =
                signedInAccount!!.displayName!!.replace("@gmail.com", "")
            EventBus.getDefault().post(TokenHolder(displayName))
        }
    }

    companion object {
        val INITIAL_VALUE = 0
    }

    init {
        httpTransport = GoogleNetHttpTransport.newTrustedTransport()
        jsonFactory = GsonFactory.getDefaultInstance()
        broadcastType = ""
        AlphaAnimation(1.0f, 0.1f)
    }
}
