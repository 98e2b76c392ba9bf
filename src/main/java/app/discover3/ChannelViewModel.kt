package app.discover3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.discover.AuthHelper
import app.discover.ChannelPromotionManager
import app.discover.PromotionRepository
import app.discover.expiry.RequestCounter
import app.ui4.AppSettings
import com.dalnetix.lily.live.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import slot.EmptySlot
import slot.OwnedSlot

/**
 * The view model of the own channels' screen (DiscoverMineFragment): one slot per enabled platform, holding the
 * channel the signed-in user listed there, if any. [launchConnect] runs a remove/delete action with the busy flag on,
 * then tells the screen with a toast and reloads.
 */
class ChannelViewModel(app: Application) : AndroidViewModel(app) {

    /** The discover preferences (shared platforms, pending expiry). */
    val localStore = com.facebook.KiwiPrefs(app)
    private val promotions = PromotionRepository()
    val channelRepository = ChannelPromotionManager(localStore, promotions)

    /** Holds the screen's state; [uiStateFlow] is its read side. */
    val store = MineStore()
    val uiStateFlow: StateFlow<MineUiState> get() = store.state

    private val events = MutableSharedFlow<DiscoverUiEvent>(extraBufferCapacity = 4)
    val eventFlow: MutableSharedFlow<DiscoverUiEvent> get() = events

    /** The request counter's value when the slots were last loaded (-1 before the first load). */
    var lastRefreshMillis = -1L

    fun refresh() {
        viewModelScope.launch { loadChannels() }
    }

    /** Reads the user's listed channels and rebuilds the slots; without a signed-in user every slot is empty. */
    suspend fun loadChannels() {
        lastRefreshMillis = RequestCounter.counterFlow.value
        store.state.update { it.copy(loading = true, error = false) }
        try {
            val uid = AuthHelper.getCurrentUid()
            val docs = if (uid == null) emptyList() else promotions.getPromotionsForUser(uid)
            val slots = AppSettings.enabledPlatforms().map { platform ->
                val doc = docs.firstOrNull { it.platform == platform }
                MineSlot(platform, if (doc != null) OwnedSlot(doc) else EmptySlot)
            }
            store.state.update { it.copy(slots = slots, loading = false) }
        } catch (e: Exception) {
            store.state.update { it.copy(loading = false, error = true) }
        }
    }

    /** Runs [block] while busy; on success shows [doneText], asks the parent tab to reload and reloads the slots. */
    fun launchConnect(doneText: Int, block: suspend () -> Unit): Job = viewModelScope.launch {
        store.state.update { it.copy(busy = true) }
        try {
            block()
            events.emit(ToastResource(doneText))
            events.emit(ParentRefreshEvent)
        } catch (e: Exception) {
            events.emit(ToastResource(R.string.discover_action_failed))
        } finally {
            store.state.update { it.copy(busy = false) }
        }
        loadChannels()
    }

    fun application(): Application = getApplication()

    class MineStore {
        val state = MutableStateFlow(MineUiState(emptyList(), loading = true, error = false, busy = false))
    }
}

/** One platform's slot on the own channels' screen. */
data class MineSlot(val platform: String, val status: slot.SlotStatus)

/** One-off events of the own channels' screen: [ToastResource] or [ParentRefreshEvent]. */
interface DiscoverUiEvent

/** Asks the discover tab to reload its feed (a channel was removed or the data deleted). */
object ParentRefreshEvent : DiscoverUiEvent
