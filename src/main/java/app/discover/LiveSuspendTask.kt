/*
 * Runs one of several suspend bodies for the live-streaming screens, picked by the integer state.
 * The bodies fetch Twitch channel labels or clip download URLs, pass chat messages and stream
 * status changes to activities, draw a text label bitmap, render overlay tabs, build the
 * end-of-stream screen, and load frame or image overlays. A caller builds an instance with its
 * captured objects in first and second. invoke then calls create to get a fresh copy, which for
 * some states takes the emitted value as first, and runs invokeSuspend on that copy with a
 * successful Unit result. Each body casts first and second to the types it expects, so the caller
 * must pass matching objects for the chosen state or a ClassCastException is thrown.
 */
package app.discover

import com.dalnetix.lily.live.PlatformServers
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.text.TextPaint
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.ImageOverlayModel
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.LiveModeModel
import com.dalnetix.lily.live.model.VideoFrameModel
import com.dalnetix.lily.live.model.VideoInfo
import com.dalnetix.lily.live.services.AudioLiveService
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.Continuation
import org.json.JSONObject
import app.garvavex.TwitchRequestFactory
import app.network2.HttpClient2
import app.network2.HttpRequestBuilder2
import app.twitch.clip.ClipDownloadResolver
import app.twitch.clip.DownloadFailed
import app.twitch.clip.TwitchPlayTarget
import app.twitch.clip.TwitchPlayViewModel
import app.discover.ChannelUtils.asJsonObjectOrNull
import app.discover.ChannelUtils.getJsonArray
import app.discover.ChannelUtils.parseJsonObjectOrNull
import app.schedule.rotateByExif
import app.binding.CameraLiveBinding
import app.graphics.blend.ToastHelper
import views.gone
import views.show
import player.state.StreamStatus
import overlay.AlertSprite
import app.account.AccountSnapshot
import app.schedule.BroadcastPlatform
import app.schedule.ScheduleStore
import app.live.ui2.OverlayItem
import app.live.ui2.OverlayTabBar
import app.live.ui2.Tab
import app.live.actions.LiveEndActionHandler
import app.items.SavedVideoController
import app.recording.state.RecordingStore
import androidx.lifecycle.lifecycleScope

/**
 * Suspend bodies used by the live screens; [state] selects which body runs.
 */
class LiveSuspendTask : r50.h_2, Function2<Any?, Any?, Any?> {
    /**
     * Picks the body in invokeSuspend and never changes for an instance. create passes it on, but
     * maps any value above 17 to 18, which still lands in the else branch.
     */
    val state: Int
    /**
     * A var so that create can place the emitted value here for states 1, 3, 4, 7 and 16. For
     * every other state it holds the first captured object.
     */
    var first: Any?
    val second: Any?

    constructor(first: Any?, second: Any?, continuation: Continuation<*>?, state: Int) : super(2, continuation as Continuation<Any?>?) {
        // Stores both captured objects as given. create uses this form for every state that keeps
        // its captured first.
        this.state = state
        this.first = first
        this.second = second
    }

    /**
     * Leaves first null. create uses this form for the emitted-value states and sets first right
     * after construction, before any body reads it.
     */
    constructor(second: Any?, continuation: Continuation<*>?, state: Int) : super(2, continuation as Continuation<Any?>?) {
        this.state = state
        this.first = null
        this.second = second
    }

    /**
     * Returns a new task on each call and leaves the receiver unchanged. Example: state 4 with an
     * emitted LiveChatModel m gives a task whose first is m and whose second is the same activity.
     * State 20 gives a copy of first and second with state 18.
     */
    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        // The cast to Continuation<Unit> is unchecked. The object is always a LiveSuspendTask, and
        // invoke relies on that when it casts back.
        @Suppress("UNCHECKED_CAST")
        return when (state) {
            // These bodies receive the emitted value as their first argument.
            1, 3, 4, 7, 16 -> LiveSuspendTask(second, continuation, state).also { it.first = value }
            else -> LiveSuspendTask(first, second, continuation, if (state > 17) 18 else state)
        } as Continuation<Unit>
    }

    /**
     * value is the emitted item; states that keep their captured first ignore it. The body starts
     * with Result.success(Unit), so on this path every getOrThrow call in invokeSuspend returns
     * normally.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? =
        (create(value, continuation as Continuation<*>) as LiveSuspendTask).invokeSuspend(Result.success(Unit))

    /**
     * Each branch calls getOrThrow before acting, so a failed result is rethrown before any screen
     * or network work. Some branches read first before that call, which only casts a captured
     * value.
     */
    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        when (state) {
            0 -> {
                `$result`.getOrThrow()
                // Returns a set of label strings, or null when no Twitch headers are available or
                // the request does not yield a LoadSuccess with a string body. A body that parses
                // but lacks the label array gives an empty set. Callers can therefore tell a
                // missing answer from an answer with no labels.
                val client = first as PlatformChannelReader
                val headers = client.getTwitchHeaders()
                if (headers != null) {
                    // The as? cast turns any result other than LoadSuccess into a null body, which
                    // ends in the null return below.
                    val body = (client.requestJson("${PlatformServers.twitchApiServer}/helix/channels?broadcaster_id=" + (second as String), headers) as? LoadSuccess<*>)?.value as String?
                    if (body != null) {
                        val json = parseJsonObjectOrNull(body)
                        // Only the first entry of data is read. Non-primitive entries are dropped
                        // by the isJsonPrimitive filter, and duplicates merge in the set. Example:
                        // labels ["A","A",{}] give the set {"A"}.
                        val labels = json?.getJsonArray("data")
                            ?.firstOrNull()
                            ?.asJsonObjectOrNull()
                            ?.getJsonArray("content_classification_labels")
                            ?.mapNotNull { label -> label.takeIf { it.isJsonPrimitive }?.asString }
                            ?.toSet()
                        return labels ?: emptySet<String>()
                    }
                }
                return null
            }
            1 -> {
                // Playback starts only when the emitted DataResult is a Success. Any other result
                // is ignored, and Unit is returned.
                val dataResult = first as DataResult<*>
                `$result`.getOrThrow()
                if (dataResult is DataResult.Success<*>) {
                    (second as TwitchPlayViewModel).launchPlayback()
                }
                return Unit
            }
            2 -> {
                `$result`.getOrThrow()
                // Resolves a clip download URL. TwitchRequestFactory supplies the logged-in
                // broadcaster id. A null id returns DownloadFailed without making a request.
                // Otherwise the downloads endpoint is queried with that id as both broadcaster_id
                // and editor_id.
                val clipRepository = (first as TwitchPlayViewModel).twitch
                val clipId = (second as TwitchPlayTarget).id
                val broadcasterId = TwitchRequestFactory(2, clipRepository).invoke() as String?
                return if (broadcasterId == null) {
                    DownloadFailed("Twitch not logged in")
                } else {
                    try {
                        val request = HttpRequestBuilder2("${PlatformServers.twitchApiServer}/helix/clips/downloads")
                        request.addAllHeaders(clipRepository.authHeaders())
                        request.addQuery("broadcaster_id", broadcasterId)
                        request.addQuery("editor_id", broadcasterId)
                        request.addQuery("clip_id", clipId)
                        val response = HttpClient2(request).executeForJSONObject()
                        // The resolver gets 200 on success, the error's code on failure, or 0 when
                        // a failed response has no error object.
                        val statusCode = if (response.isSuccess) 200 else response.error?.errorCode ?: 0
                        // A payload that is not a JSONObject reaches the resolver as null.
                        ClipDownloadResolver.resolveClipUrl(clipId, response.data as? JSONObject, statusCode)
                    } catch (e: Exception) {
                        // Any exception from building, sending or resolving is reported to
                        // Crashlytics and returned as DownloadFailed instead of propagating. The
                        // fallback text is used when the exception has no message.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        DownloadFailed(e.message ?: "clips/downloads failed")
                    }
                }
            }
            3 -> {
                // Forwards the emitted mode to the home screen. second must be the HomeActivity.
                val liveModeModel = first as LiveModeModel
                `$result`.getOrThrow()
                (second as HomeActivity).showLiveMode(liveModeModel)
                return Unit
            }
            4 -> {
                // States 7 and 16 follow the same pattern: the emitted chat message is added to
                // the captured activity's chat list.
                val liveChatModel = first as LiveChatModel
                `$result`.getOrThrow()
                (second as FacebookAudioLiveActivity).addChatMessage(liveChatModel)
                return Unit
            }
            5 -> {
                `$result`.getOrThrow()
                // Sends the text through the Twitch view model, then adds a local copy marked as
                // the owner's and tagged TWITCH_SERVER. userName stays null when getUser returns
                // null.
                val audioLiveActivity = first as MultiAudioLiveActivity
                val message = second as String
                audioLiveActivity.twitchViewModel.sendMessage(message)
                val messageModel = LiveChatModel()
                messageModel.isChatOwner = true
                val userLiveModel = audioLiveActivity.twitchViewModel.getUser()
                messageModel.userName = userLiveModel?.userName
                messageModel.message = message
                messageModel.server = "TWITCH_SERVER"
                audioLiveActivity.addChatMessage(messageModel)
                return Unit
            }
            6 -> {
                // Reacts to the recorder audio screen's stream status. 1 shows go-live progress. 3
                // restores the start button and the live UI. 4 stops the timer and shows the
                // end-stream progress. 0 stops AudioLiveService and returns to the pre-publish UI.
                // Null and any other value change nothing.
                val audioLiveActivity = second as RecorderAudioLiveActivity
                `$result`.getOrThrow()
                val streamEvent = first as StreamStatus?
                val status = streamEvent?.let { Integer.valueOf(it.state) }
                if (status == null || status.toInt() != 1) {
                    if (status == null || status.toInt() != 3) {
                        if (status == null || status.toInt() != 4) {
                            if (status != null && status.toInt() == 0) {
                                audioLiveActivity.stopService(Intent(audioLiveActivity, AudioLiveService::class.java))
                                val recorderAudioBinding = audioLiveActivity.binding
                                recorderAudioBinding.pbEndStream.gone()
                                // The saved-recording toast appears only if isRecording is still
                                // true at this point. The pre-publish UI is shown either way.
                                if (audioLiveActivity.isRecording) {
                                    ToastHelper.show(audioLiveActivity, audioLiveActivity.getString(R.string.audio_record_saved))
                                }
                                audioLiveActivity.showPrePublishUi(null)
                            }
                        } else {
                            audioLiveActivity.binding.chronometerTimer.stop()
                            val recorderAudioBinding2 = audioLiveActivity.binding
                            recorderAudioBinding2.pbEndStream.show()
                        }
                    } else {
                        audioLiveActivity.showGoLiveButton(R.string.start_live)
                        audioLiveActivity.prepareLiveUi()
                    }
                } else {
                    audioLiveActivity.showGoLiveProgress()
                }
                return Unit
            }
            7 -> {
                val liveChatModel2 = first as LiveChatModel
                `$result`.getOrThrow()
                (second as TwitchAudioLiveActivity).addChatMessage(liveChatModel2)
                return Unit
            }
            8 -> {
                `$result`.getOrThrow()
                (first as xe.g_2).l(second as xe.a)
                return Unit
            }
            9 -> {
                // Lists stored schedules for the platforms that have a connected account: YouTube
                // when accounts.youtube is set, Twitch when accounts.twitch is set. With neither,
                // the store is not read and an empty list is returned. With only Twitch, YouTube
                // entries are filtered out.
                val channelSource = first as b5.a
                `$result`.getOrThrow()
                val accounts = second as AccountSnapshot
                val platforms = buildSet {
                    if (accounts.youtube != null) {
                        add(BroadcastPlatform.YOUTUBE)
                    }
                    if (accounts.twitch != null) {
                        add(BroadcastPlatform.TWITCH)
                    }
                }
                return if (platforms.isEmpty()) {
                    emptyList<Any?>()
                } else {
                    ScheduleStore.loadAll(channelSource.m()).filter { platforms.contains(it.platform) }
                }
            }
            10 -> {
                `$result`.getOrThrow()
                val cameraLiveActivity = first as CameraLiveActivity
                // A null status or a null snapshot gives a null message, which the string template
                // prints as null.
                val errorMessage = (second as StreamStatus?)?.peekSnapshot()?.message
                ToastHelper.show(cameraLiveActivity, "stream error: $errorMessage")
                return Unit
            }
            11 -> {
                `$result`.getOrThrow()
                // Draws second as a label bitmap, or returns null for a blank string. The text is
                // bold, centered and cut with an ellipsis at 760 px. It gets 44 px of padding on
                // the left and right and 30 px on the top and bottom, inside a filled and stroked
                // rounded rectangle.
                val text = second as String
                return if (text.isBlank()) {
                    null
                } else {
                    val textPaint = TextPaint(1)
                    textPaint.color = Color.parseColor("#2B2A26")
                    textPaint.textSize = 46.0f
                    textPaint.typeface = Typeface.create(Typeface.SANS_SERIF, 1)
                    textPaint.textAlign = Paint.Align.CENTER
                    val label = TextUtils.ellipsize(text, textPaint, 760.0f, TextUtils.TruncateAt.END).toString()
                    val textWidth = textPaint.measureText(label)
                    val fontMetrics = textPaint.fontMetrics
                    val textHeight = fontMetrics.descent - fontMetrics.ascent
                    // Example: a label 300 px wide with ascent -44 and descent 10 gives width 388
                    // and height 114. The 1 px floor keeps createBitmap from receiving a
                    // non-positive size.
                    var width = (textWidth + 44.0f * 2).toInt()
                    if (width < 1) {
                        width = 1
                    }
                    var height = (textHeight + 30.0f * 2).toInt()
                    if (height < 1) {
                        height = 1
                    }
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // The rectangle is inset 5 px on each side. The 8 px stroke is centered on its
                    // edge and reaches only 4 px outward, so it stays inside the bitmap. For 388
                    // by 114 the rectangle spans 5 to 383 by 5 to 109, with corner radius 34.2.
                    val rect = RectF(5.0f, 5.0f, (width - 5).toFloat(), (height - 5).toFloat())
                    val cornerRadius = height * 0.3f
                    val fillPaint = Paint(1)
                    fillPaint.color = Color.parseColor("#FDF6E9")
                    val strokePaint = Paint(1)
                    strokePaint.style = Paint.Style.STROKE
                    strokePaint.strokeWidth = 8.0f
                    strokePaint.color = Color.parseColor("#6E4A28")
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint)
                    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
                    // The baseline is height/2 minus the mean of ascent and descent, which centers
                    // the glyphs vertically. With height 114, ascent -44 and descent 10, that is
                    // 57 + 17 = 74. Align.CENTER makes width/2 the horizontal center.
                    canvas.drawText(label, width / 2.0f, (height / 2.0f) - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f), textPaint)
                    bitmap
                }
            }
            12 -> {
                `$result`.getOrThrow()
                // Rebuilds each tab of the bar with its items re-rendered. Items whose c and d are
                // both null pass through unchanged. When both are set, the c branch is taken.
                val currentTabs = (first as OverlayTabBar).currentTabs
                val cameraLiveActivity = second as CameraLiveActivity
                return currentTabs.map { tab ->
                    val items = tab.items.map { item ->
                        val gifModel = item.c
                        val stickerModel = item.d
                        if (gifModel != null || stickerModel != null) {
                            val rendered = runCatching {
                                val bitmap = if (gifModel != null) {
                                    com.moloco.sdk.internal.publisher.h0_2.h0(cameraLiveActivity, 5.2f, gifModel.c, ab.w_2(gifModel, 22))
                                } else {
                                    com.moloco.sdk.internal.publisher.h0_2.h0(cameraLiveActivity, 2.7f, 0.0f, bb.r0_2(15, requireNotNull(stickerModel), cameraLiveActivity))
                                }
                                OverlayItem.withBitmap(item, bitmap)
                            }
                            if (rendered.exceptionOrNull() != null) {
                                o00.f_2.D(arrayOf<Any?>())
                            }
                            // getOrDefault falls back to the unrendered item when the block threw,
                            // so a failed render never removes an item from its tab.
                            rendered.getOrDefault(item)
                        } else {
                            item
                        }
                    }
                    // Each tab gets a new ArrayList of its mapped items through Tab.withItems.
                    Tab.withItems(tab, ArrayList(items))
                }
            }
            13 -> {
                `$result`.getOrThrow()
                val cameraLiveActivity = first as CameraLiveActivity
                // The quality chip's ready flag is cleared before updateChip() is called on it, ahead of the
                // end-of-stream screen, so the chip hides.
                cameraLiveActivity.audioReceiver?.let { overlayController ->
                    overlayController.chipReady = false
                    overlayController.updateChip()
                }
                // Builds the end-of-stream screen. The stats panel and loading view are hidden on
                // every path before either branch runs.
                val binding = cameraLiveActivity.getBinding<CameraLiveBinding>()
                val videoInfo = second as VideoInfo?
                val endStreamLayout = cameraLiveActivity.endStream
                // The root is read once here and checked after both branches. The saved-video and
                // Twitch cards are set up only when a branch left this root visible.
                val endStreamRoot = endStreamLayout.rootView
                binding.liveStats.root.gone()
                cameraLiveActivity.loadingView.gone()
                // With stream info, the end screen uses the reported title, likes and viewers.
                // Without it, a reduced screen shows only time and title.
                if (videoInfo != null) {
                    val endStreamInfo = endStreamLayout.endHeader
                    val pollResultButton = endStreamInfo.iconView as AppCompatImageView
                    endStreamRoot.show()
                    var duration = videoInfo.duration
                    val elapsedMillis = cameraLiveActivity.liveDurationMs
                    // Fallback text from the activity's own timer. For example, 125000 ms becomes
                    // 125 s, and formatElapsedTime turns that into 02:05.
                    var elapsedTime = elapsedMillis?.let { DateUtils.formatElapsedTime(it.toLong() / 1000) }
                    // The reported duration is used only when it holds a non-zero digit.
                    if (duration != null) {
                        if (!duration.isBlank()) {
                            var index = 0
                            var noNonZeroDigit = false
                            while (true) {
                                if (index >= duration.length) {
                                    noNonZeroDigit = true
                                    break
                                }
                                val ch = duration[index]
                                // ':' is the character after '9', so this test accepts only the
                                // digits 1 to 9. "00:00:00" has none and is dropped in favor of
                                // the local timer, while "00:01:05" is kept.
                                if ('1' <= ch && ch < ':') {
                                    break
                                }
                                index++
                            }
                            if (noNonZeroDigit) {
                                duration = null
                            }
                        } else {
                            duration = null
                        }
                        if (duration != null) {
                            elapsedTime = duration
                        }
                    }
                    // A blank string from either source becomes null before it reaches
                    // showEndSummary.
                    if (elapsedTime != null && elapsedTime.isBlank()) {
                        elapsedTime = null
                    }
                    cameraLiveActivity.showEndSummary(
                        elapsedTime,
                        videoInfo.title,
                        videoInfo.like,
                        videoInfo.viewer
                    )
                    // 0 and 8 are View.VISIBLE and View.GONE, so the warning shows only on the
                    // YouTube camera screen, unless the landscape check below hides it again.
                    endStreamLayout.tvWarning.visibility = if (cameraLiveActivity is YouTubeCameraLiveActivity) 0 else 8
                    // The end-screen poll icon copies the header poll icon's visibility, so it
                    // appears only when the header icon does.
                    pollResultButton.visibility = binding.headerView.ivPollResult.visibility
                    pollResultButton.setOnClickListener { cameraLiveActivity.showPollResult() }
                    val urlLink = videoInfo.urlLink
                    // A click listener on the title is set only for a non-blank urlLink. The click
                    // opens the link with ACTION_VIEW.
                    if (urlLink != null && !urlLink.isBlank()) {
                        val titleView = endStreamInfo.titleText as AppCompatTextView
                        titleView.setOnClickListener { cameraLiveActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlLink))) }
                    }
                } else {
                    // With no stream info, the screen closes unless recorded parts exist or a
                    // Twitch end account is present. In those cases a reduced summary shows the
                    // elapsed time and the typed broadcast name, with no name on the recorder
                    // screen. It has no likes, viewers, warning or icon.
                    if (!RecordingStore.readonlyState.value.hasParts() && cameraLiveActivity.twitchEndAccount() == null) {
                        cameraLiveActivity.closeEndScreen()
                    } else {
                        val endLayout = cameraLiveActivity.endStream
                        endLayout.rootView.show()
                        val elapsedMillis = cameraLiveActivity.liveDurationMs
                        val elapsedTime = if (elapsedMillis != null) DateUtils.formatElapsedTime(elapsedMillis.toLong() / 1000) else null
                        val streamTitle = binding.edtBroadcastName.text?.toString()
                        cameraLiveActivity.showEndSummary(elapsedTime, if (cameraLiveActivity is RecorderCameraLiveActivity) null else streamTitle, null, null)
                        endLayout.tvWarning.gone()
                        (endLayout.endHeader.iconView as AppCompatImageView).gone()
                    }
                }
                if (endStreamRoot.visibility == View.VISIBLE) {
                    // Landscape hides this view.
                    if (cameraLiveActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        cameraLiveActivity.endStream.tvWarning.gone()
                    }
                    // The previous saved-video controller gets release() before it is replaced, so two
                    // controllers are never active at once.
                    cameraLiveActivity.savedVideoBlock?.release()
                    val endLayout = cameraLiveActivity.endStream
                    val isRecorder = cameraLiveActivity is RecorderCameraLiveActivity
                    // The activity subtype chooses both the source string passed to
                    // LiveEndActionHandler and the title resource.
                    val source = if (isRecorder) "recorder" else "camera"
                    val savedVideoBlock = endLayout.savedVideoBlock
                    val coroutineScope = cameraLiveActivity.lifecycleScope
                    val liveRepository = cameraLiveActivity.preferencesHelper
                    val isLandscape = cameraLiveActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    val onSavedVideoClick = LiveEndActionHandler(cameraLiveActivity, source)
                    val onSavedVideoChange = com.dalnetix.lily.live.services.EndScreenVisibility(endLayout, 3)
                    val titleRes = if (isRecorder) R.string.saved_recording_title else R.string.saved_video_title
                    val savedVideoController = SavedVideoController(
                        savedVideoBlock,
                        coroutineScope,
                        liveRepository,
                        isLandscape,
                        onSavedVideoClick,
                        onSavedVideoChange,
                        titleRes
                    )
                    savedVideoController.attach()
                    // Storing the controller lets the next end-screen run release it, as the step
                    // above does.
                    cameraLiveActivity.savedVideoBlock = savedVideoController
                    // Any running Twitch end card is cancelled and the field cleared first. A run
                    // without an account therefore leaves no card behind.
                    cameraLiveActivity.twitchEndCard?.cancel()
                    cameraLiveActivity.twitchEndCard = null
                    val account = cameraLiveActivity.twitchEndAccount()
                    if (account != null) {
                        val endLayout2 = cameraLiveActivity.endStream
                        val recordButton = endLayout2.selmeRelStrip
                        val recordText = endLayout2.selmeRelPanel
                        val coroutineScope2 = cameraLiveActivity.lifecycleScope
                        val chronometerBase = binding.chronometerTimer.base
                        // Links from the card are opened through TwitchLinks.open with this
                        // activity.
                        val durationListener = twitch.endscreen.AdResponseLogSupplier { links.TwitchLinks.open(cameraLiveActivity, it) }
                        val changeListener = com.dalnetix.lily.live.services.EndScreenVisibility(endLayout2, 2)
                        val streamSummary = twitch.endscreen.SelmeRelController(
                            recordButton,
                            recordText,
                            coroutineScope2,
                            account,
                            chronometerBase,
                            "camera",
                            durationListener,
                            changeListener
                        )
                        // The card is started and then kept in twitchEndCard, so the cancel above
                        // reaches it on the next run.
                        streamSummary.start()
                        cameraLiveActivity.twitchEndCard = streamSummary
                    }
                    // The stats mode's toggle (io.sentry.config.a.A, written nowhere) is not set up here.
                }
                // The owed ad (showAdIfLongStream) runs on every path, whether or not stream info was present.
                cameraLiveActivity.showAdIfLongStream()
                return Unit
            }
            14 -> {
                `$result`.getOrThrow()
                // Replaces the camera view's frame sprite with a sprite from the frame resource in
                // second. The loading view shows while this runs and is hidden in finally, even
                // after an exception. A resource that fails to decode leaves the existing sprite
                // in place.
                val cameraLiveActivity = first as CameraLiveActivity
                val binding = cameraLiveActivity.getBinding<CameraLiveBinding>()
                try {
                    cameraLiveActivity.loadingView.show()
                    cameraLiveActivity.frameOverlay.hide()
                    val frameBitmap: Bitmap? = try {
                        // decodeResource can return null or throw. Both cases end as null and skip
                        // the sprite change.
                        BitmapFactory.decodeResource(cameraLiveActivity.resources, (second as VideoFrameModel).resId)
                    } catch (e: Exception) {
                        null
                    }
                    if (frameBitmap != null) {
                        o00.f_2.t(arrayOf<Any?>())
                        val overlayFilter = AlertSprite(frameBitmap)
                        synchronized(overlayFilter) {
                            overlayFilter.setPosition(-1, -1)
                        }
                        // Landscape selects a different placement argument.
                        if (cameraLiveActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            overlayFilter.setScale(1.0f, -6)
                        } else {
                            overlayFilter.setScale(1.0f, -7)
                        }
                        // The old sprite is removed before the new one is added and stored, so
                        // repeated calls do not stack frame sprites.
                        val previousFilter = cameraLiveActivity.frameSprite
                        if (previousFilter != null) {
                            binding.cameraView.removeOverlay(previousFilter)
                        }
                        binding.cameraView.addOverlay(overlayFilter)
                        cameraLiveActivity.frameSprite = overlayFilter
                    }
                } catch (e: Exception) {
                    o00.f_2.u()
                } finally {
                    cameraLiveActivity.loadingView.gone()
                }
                return Unit
            }
            15 -> {
                `$result`.getOrThrow()
                // Loads the image at imageFilePath as an ARGB_8888 bitmap with EXIF rotation
                // applied and a longer side of at most 1080 px. Returns null when decoding fails
                // or throws.
                val cameraLiveActivity = first as CameraLiveActivity
                val imagePath = (second as ImageOverlayModel).imageFilePath
                var overlayBitmap: Bitmap? = null
                try {
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    // This first pass reads only the bounds. If the file cannot be read, the sizes
                    // stay non-positive and sampleSize remains 1.
                    BitmapFactory.decodeFile(imagePath, options)
                    val longestSide = Math.max(options.outWidth, options.outHeight)
                    var sampleSize = 1
                    if (longestSide > 0) {
                        // Doubles the power-of-two sample size while another halving still keeps
                        // at least 1080 px. Example: 5000 px gives 2 (2500), then 4 (1250), then
                        // stops because 625 < 1080, so the decode is about 1250 px.
                        while (longestSide / (sampleSize * 2) >= 1080) {
                            sampleSize *= 2
                        }
                    }
                    val options2 = BitmapFactory.Options()
                    options2.inSampleSize = sampleSize
                    val argb8888 = Bitmap.Config.ARGB_8888
                    options2.inPreferredConfig = argb8888
                    var decoded: Bitmap? = BitmapFactory.decodeFile(imagePath, options2)
                    if (decoded != null) {
                        val rotated: Bitmap? = decoded.rotateByExif(java.io.File(imagePath))
                        if (rotated != null) {
                            decoded = rotated
                        }
                        val longestSide2 = Math.max(decoded.width, decoded.height)
                        // Sampling alone can leave the bitmap above 1080, so an exact scale
                        // follows. 1250 px gives scale 0.864 and a 1080 px side, and each side is
                        // kept at least 1 px.
                        if (longestSide2 > 1080) {
                            val scale = 1080.0f / longestSide2
                            val scaledWidth = (decoded.width * scale).toInt().coerceAtLeast(1)
                            val scaledHeight = (decoded.height * scale).toInt().coerceAtLeast(1)
                            decoded = Bitmap.createScaledBitmap(decoded, scaledWidth, scaledHeight, true)
                        }
                        // A bitmap in any other config is copied to ARGB_8888. If the copy returns
                        // null, the decoded bitmap is returned unchanged.
                        if (decoded.config != argb8888) {
                            val bitmapCopy = decoded.copy(argb8888, false)
                            if (bitmapCopy != null) {
                                return bitmapCopy
                            }
                        }
                        overlayBitmap = decoded
                    }
                } catch (e: Exception) {
                    o00.f_2.u()
                }
                return overlayBitmap
            }
            16 -> {
                // Forwards the emitted message to the Facebook camera screen's chat list.
                val messageModel = first as LiveChatModel
                `$result`.getOrThrow()
                (second as FacebookCameraLiveActivity).addChatMessage(messageModel)
                return Unit
            }
            17 -> {
                `$result`.getOrThrow()
                val multiCameraLiveActivity = first as MultiCameraLiveActivity
                // second is the text to send. userName stays null when getUser returns null.
                val message = second as String
                multiCameraLiveActivity.twitchChat.sendMessage(message)
                val messageModel = LiveChatModel()
                messageModel.isChatOwner = true
                val userLiveModel = multiCameraLiveActivity.twitchChat.getUser()
                messageModel.userName = userLiveModel?.userName
                messageModel.message = message
                // This is the same local echo as the multi-audio screen, added after sendMessage has been
                // called with the message.
                messageModel.server = "TWITCH_SERVER"
                multiCameraLiveActivity.addChatMessage(messageModel)
                return Unit
            }
            else -> {
                // Reacts to the recorder camera screen's status, for state 18 and any other
                // unmatched state. 1 disables the go-live button and 2 does nothing. 3 resets the
                // button text and live state. 4 stops the timer and shows the end-stream progress.
                // 0 ends streaming. Null and other values change nothing.
                val recorderCameraLiveActivity = second as RecorderCameraLiveActivity
                `$result`.getOrThrow()
                val streamEvent = first as StreamStatus?
                val status = streamEvent?.let { Integer.valueOf(it.state) }
                if (status == null || status.toInt() != 1) {
                    if (status == null || status.toInt() != 2) {
                        if (status == null || status.toInt() != 3) {
                            if (status == null || status.toInt() != 4) {
                                if (status != null && status.toInt() == 0) {
                                    val recorderCameraBinding = recorderCameraLiveActivity.getBinding<CameraLiveBinding>()
                                    recorderCameraBinding.pbEndStream.gone()
                                    // While the screen is finishing, the end-of-recording handling
                                    // below is skipped.
                                    if (recorderCameraLiveActivity.isFinishing) {
                                        return Unit
                                    }
                                    // The long-stream ad is offered only when isRecording is set.
                                    // stopStreaming(null) runs in either case unless the screen is
                                    // finishing.
                                    if (recorderCameraLiveActivity.isRecording) {
                                        recorderCameraLiveActivity.showAdIfLongStream()
                                    }
                                    recorderCameraLiveActivity.stopStreaming(null)
                                }
                            } else {
                                recorderCameraLiveActivity.getBinding<CameraLiveBinding>().chronometerTimer.stop()
                                val recorderCameraBinding2 = recorderCameraLiveActivity.getBinding<CameraLiveBinding>()
                                recorderCameraBinding2.pbEndStream.show()
                            }
                        } else {
                            recorderCameraLiveActivity.setGoLiveButtonText(R.string.start_live)
                            recorderCameraLiveActivity.showLiveState()
                            // Both features' free reward use is marked spent when status 3 resets the recorder.
                            com.bumptech.glide.c_2.m(recorderCameraLiveActivity.getSharedPreferencesImp(), "face_effect")
                            com.bumptech.glide.c_2.m(recorderCameraLiveActivity.getSharedPreferencesImp(), "voice_changer")
                        }
                    }
                } else {
                    recorderCameraLiveActivity.disableGoLiveButton()
                }
                return Unit
            }
        }
    }
}
