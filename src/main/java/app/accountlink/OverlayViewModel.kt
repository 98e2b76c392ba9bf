package app.accountlink

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dalnetix.lily.live.model.CreatePollModel
import com.dalnetix.lily.live.model.FilterModel
import com.dalnetix.lily.live.model.ImageOverlayModel
import com.dalnetix.lily.live.model.TextOverlayModel
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableSharedFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OverlayViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    val imageOverlayFlow = MutableSharedFlow<ImageOverlayModel?>()
    private val eventFlow = MutableSharedFlow<Any?>()

    val textOverlayFlow = MutableSharedFlow<TextOverlayModel?>()

    /** The colour or beauty filter picked in the camera live's effects panel (app.live.ui2.CameraLiveAction kind 1). */
    val filterFlow = MutableSharedFlow<FilterModel?>()
    val streamDataFlow = MutableSharedFlow<Any?>()
    val clipFlow = MutableSharedFlow<Any?>()
    val vodFlow = MutableSharedFlow<Any?>()
    val chatFlow = MutableSharedFlow<Any?>()

    /**
     * The screen states the camera live's CameraLiveCoroutine kinds 4-9 collect (ActionRunnable 0-5); nothing launches
     * those kinds and no first-commit file emits on them.
     */
    val streamState = MutableSharedFlow<Any?>()
    val networkState = MutableSharedFlow<Any?>()
    val overlayState = MutableSharedFlow<Any?>()
    val chatState = MutableSharedFlow<Any?>()
    val timerState = MutableSharedFlow<Any?>()
    val messageState = MutableSharedFlow<Any?>()

    /** The polls the create-poll sheet (app.live.dialog2.ShareOptionsSheet) asks for; the live screen sends each. */
    val pollFlow = MutableSharedFlow<CreatePollModel>(extraBufferCapacity = 1)

    fun createPoll(model: CreatePollModel) {
        pollFlow.tryEmit(model)
    }

    fun setImageOverlay(data: ImageOverlayModel?) {
        // A null model serializes to the JSON text "null", which reads back as null.
        val jsonString = Gson().toJson(data)

        savedStateHandle["IMAGE_OVERLAY_DATA_KEY"] = jsonString
    }

    /** The image overlay applied in the camera live's editor (CameraOverlayFunction kind 1): kept, and handed to the screen's collector. */
    fun addImageOverlay(model: ImageOverlayModel) {
        setImageOverlay(model)
        viewModelScope.launch { imageOverlayFlow.emit(model) }
    }

    fun getImageOverlay(): ImageOverlayModel? {
        // Corrupt or incompatible saved JSON yields null instead of crashing restoration.
        return try {
            val jsonString = savedStateHandle.get<String>("IMAGE_OVERLAY_DATA_KEY")
            jsonString?.let { Gson().fromJson(it, ImageOverlayModel::class.java) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads a key this class never writes, so it returns null unless something else stores it.
     */
    fun getTextOverlay(): TextOverlayModel? {
        return try {
            val jsonString = savedStateHandle.get<String>("TEXT_OVERLAY_DATA_KEY")
            jsonString?.let { Gson().fromJson(it, TextOverlayModel::class.java) }
        } catch (e: Exception) {
            null
        }
    }
    /**
     * Null removes the saved value's content rather than storing "null"; non-null data is saved as
     * JSON, losing its runtime type on read.
     */
    fun setStreamData(data: Any?) {
        if (data != null) {
            val jsonString = Gson().toJson(data)
            savedStateHandle["STREAM_DATA_KEY"] = jsonString
        } else {
            savedStateHandle["STREAM_DATA_KEY"] = null // Explicitly clear it
        }
    }

    /** The Twitch live's stream key (TwitchConnectCoroutine), kept across re-creation as the stream data is. */
    fun setChannelName(name: String?) {
        savedStateHandle["CHANNEL_NAME_KEY"] = name
    }

    /** The Twitch live's chat id (TwitchChatCoroutine), kept across re-creation as the stream key is. */
    fun setChatId(chatId: String?) {
        savedStateHandle["CHAT_ID_KEY"] = chatId
    }
}
