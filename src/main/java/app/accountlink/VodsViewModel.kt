package app.accountlink

import androidx.lifecycle.viewModelScope
import app.live.stream.ActionLambda
import app.live.stream.TwitchApiClient.Companion.mapResult
import app.live.stream.TwitchAuthManager
import app.twitch.TwitchClip
import app.twitch.TwitchParser
import app.twitch.TwitchVod
import app.ui.base.AppViewModel
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.model.DataResult
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Twitch videos tab's view model (clips and past broadcasts of the signed-in channel), made by
 * the view-model factory (app/di/ServiceProvider2 case 14); the tab (app/live/ui/TwitchTabFragment)
 * renders [state].
 */
class VodsViewModel(application: Application, val twitch: TwitchAuthManager) : AppViewModel(application) {

    internal val state = MutableStateFlow(TwitchUiState())

    /** The running VOD page load. */
    var loadJob: Job? = null

    /** The running clip load (the channel's clips). */
    var clipJob: Job? = null

    /** The running load of one VOD's clips. */
    var filterJob: Job? = null

    /** First load of both sections; [force] reloads sections already loaded. */
    fun load(force: Boolean) {
        val current = state.value
        if (force || current.vodsSectionState == LoadState.IDLE) loadVods(null)
        if (force || current.clipsStatus == LoadState.IDLE) loadChannelClips()
    }

    /** Reloads the lists from their first page; [force] also drops loads still running. */
    fun refresh(force: Boolean) {
        if (force) {
            loadJob?.cancel()
            clipJob?.cancel()
        }
        loadVods(null)
        val filter = state.value.clipFilter
        if (filter != null) loadClips(filter) else loadChannelClips()
    }

    /** Loads the VOD page after [cursor]; a null cursor starts over from the first page. */
    fun loadVods(cursor: String?) {
        loadJob?.cancel()
        state.update {
            if (cursor == null) it.copy(vodsSectionState = LoadState.LOADING, loadingMoreVods = false)
            else it.copy(loadingMoreVods = true)
        }
        loadJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { fetchVodPage(cursor) }
            state.update {
                if (result is DataResult.Success) {
                    val page = result.value
                    it.copy(
                        vods = if (cursor == null) page.first else it.vods + page.first,
                        vodPageNum = page.second,
                        vodsSectionState = LoadState.LOADED,
                        loadingMoreVods = false,
                    )
                } else if (cursor == null) {
                    it.copy(vodsSectionState = LoadState.ERROR, loadingMoreVods = false)
                } else {
                    // A later page failing keeps the pages already shown.
                    it.copy(loadingMoreVods = false)
                }
            }
        }
    }

    /** Loads the clips made during [vod] into the filtered list. */
    internal fun loadClips(vod: TwitchVod) {
        filterJob?.cancel()
        state.update { it.copy(filteredStatus = LoadState.LOADING) }
        filterJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) {
                fetchClips(Instant.ofEpochMilli(vod.createdAtMs).toString(), Instant.ofEpochMilli(vod.endMs).toString())
            }
            state.update {
                // A filter changed or cleared meanwhile keeps its own list.
                if (it.clipFilter?.id != vod.id) it
                else if (result is DataResult.Success) it.copy(
                    filteredClips = result.value.filter { clip -> clip.videoId == vod.id },
                    filteredStatus = LoadState.LOADED,
                )
                else it.copy(filteredStatus = LoadState.ERROR)
            }
        }
    }

    /** Loads the channel's clips. */
    fun loadChannelClips() {
        clipJob?.cancel()
        state.update { it.copy(clipsStatus = LoadState.LOADING) }
        clipJob = viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { fetchClips(null, null) }
            state.update {
                if (result is DataResult.Success) it.copy(clips = result.value, clipsStatus = LoadState.LOADED)
                else it.copy(clipsStatus = LoadState.ERROR)
            }
        }
    }

    /** A Twitch account was connected ([filtered] false: the lists are the new channel's): reload them. */
    fun setServerFiltered(filtered: Boolean) {
        if (!filtered) refresh(force = true)
    }

    /** The Twitch account was removed: nothing of its channel stays shown. */
    fun clearServerFilter() {
        loadJob?.cancel()
        clipJob?.cancel()
        state.value = TwitchUiState(section = state.value.section)
    }

    /** The user id of the signed-in channel, or null. */
    val userId: String? get() = twitch.apiClient.userId() as String?

    private fun fetchVodPage(cursor: String?): DataResult<Pair<List<TwitchVod>, String?>> {
        val userId = userId ?: return DataResult.Error("Twitch not logged in")
        return with(twitch.apiClient) {
            sendRequest("videos") {
                // The page's parameters (ActionLambda kind 0: user, archive, by time, PAGE_SIZE, after the cursor).
                val page = http.HttpRequestBuilder()
                ActionLambda(userId, PAGE_SIZE, cursor, 0).invoke(page)
                page.params.forEach { (name, value) -> addQuery(name, value) }
            }.mapResult { root ->
                TwitchParser.vods(root) to root.optJSONObject("pagination")?.optString("cursor")?.takeIf { it.isNotBlank() }
            }
        }
    }

    private fun fetchClips(startedAt: String?, endedAt: String?): DataResult<List<TwitchClip>> {
        val userId = userId ?: return DataResult.Error("Twitch not logged in")
        return with(twitch.apiClient) {
            sendRequest("clips") {
                addQuery("broadcaster_id", userId)
                addQuery("first", "100")
                startedAt?.let { addQuery("started_at", it) }
                endedAt?.let { addQuery("ended_at", it) }
            }.mapResult { root -> TwitchParser.parsePage(root).items }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
