package app.ui6

import android.content.Intent
import android.widget.Toast
import app.context.FlowUtils
import app.discover.LiveSuspendTask
import kotlinx.coroutines.flow.onEach
import app.live.audio.YouTubeChatMessageHandler
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.graphics.BitmapFactory
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.model.ImageOverlayModel
import overlay.AlertSprite
import app.live.ui2.TwitchChatCoroutine
import app.live.ui2.TwitchStartLiveCoroutine
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity

/**
 * The screens' launched steps, by kind. Kind 1: the Twitch player's sign-in came back with [data];
 * its token is saved and the user refreshed, a failed sign-in is told, a successful one plays the target again
 * (now with the scopes the new token holds). Kind 9: the YouTube audio screen sends the host's chat message [data].
 * Kind 16: the camera live's image overlay [owner] goes over the picture of the screen [data].
 * Kind 19: the Twitch camera live [owner] starts: its chat id, then its stream key.
 * The other kinds' screens are not in the build yet.
 */
class LiveStreamCoroutine(
    val owner: Any?,
    val data: Any?,
    val continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    /** The form the Java coroutines build (owner, completion, kind). */
    constructor(owner: Any?, continuation: Continuation<*>?, kind: Int) : this(owner, null, continuation, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> {
                val host = owner as TwitchPlayerActivity
                val results = host.viewModel.twitch.handleRedirect(data as Intent).onEach { result ->
                    if (result is DataResult.Error) {
                        Toast.makeText(host, R.string.sign_in_failed, Toast.LENGTH_SHORT).show()
                    }
                }
                // A successful sign-in plays the target again (LiveSuspendTask kind 1).
                FlowUtils.collectFlow(results, LiveSuspendTask(host.viewModel, null, 1))
            }
            9 -> {
                // The YouTube audio screen's chat input: [data] goes to the broadcast's live chat and, once sent,
                // joins the screen's chat list as the host's (YouTubeChatMessageHandler); a failure is told.
                val host = owner as YouTubeAudioLiveActivity
                val chatId = host.streamData?.liveChatId ?: return
                @Suppress("UNCHECKED_CAST")
                val addSent = YouTubeChatMessageHandler(host, null) as suspend (Any?) -> Any?
                host.chatViewModel().sendChatMessage(data as String, chatId).collect { result ->
                    if (result is DataResult.Success<*>) {
                        addSent(DataResult.Success(LiveChatModel().apply {
                            isChatOwner = true
                            userName = host.getCurrentUser()?.userName
                            message = data
                            messageId = (result.value as? LiveChatModel)?.messageId
                        }))
                    } else if (result is DataResult.Error) {
                        Toast.makeText(host, result.message ?: "", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            16 -> {
                // The camera live's image overlay (OverlayModelCoroutine mode 1): the picked image, decoded off the main
                // thread, is drawn over the picture at its anchor and scale, in place of the image shown before.
                val model = owner as ImageOverlayModel
                val host = data as CameraLiveActivity
                val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(model.imageFilePath) } ?: return
                val cameraView = host.getBinding<CameraLiveBinding>().cameraView
                host.imageOverlaySprite?.let { cameraView.removeOverlay(it) }
                val sprite = AlertSprite(bitmap)
                sprite.setPosition(model.bounds.horizontal, model.bounds.vertical)
                sprite.setScale(model.size, -6)
                cameraView.addOverlay(sprite)
                host.imageOverlaySprite = sprite
            }
            19 -> {
                // The Twitch camera live's start (TwitchStartLiveCoroutine mode 0): the channel's chat id is asked
                // (TwitchChatCoroutine keeps it and goes on to the stream key), then the start is checked (mode 1).
                val host = owner as TwitchCameraLiveActivity
                FlowUtils.collectFlow(host.chatRepository.fetchChatId(), TwitchChatCoroutine(host, null))
                @Suppress("UNCHECKED_CAST")
                (TwitchStartLiveCoroutine(host, null, 1) as suspend (CoroutineScope) -> Unit)(scope)
            }
            else -> throw IllegalStateException("LiveStreamCoroutine kind $kind is not in the build")
        }
    }
}
