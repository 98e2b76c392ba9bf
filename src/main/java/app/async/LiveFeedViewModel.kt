/*
 * Keeps the feed screen's UiState in a StateFlow and loads a LIVE listing for the current user,
 * plus a VIDEO listing for non-personal accounts. Each section has at most one running load in
 * jobs. startLoad cancels that section's old job, applies ListingReducer, then applies PageReducer
 * with the fetch result. fetchData runs on the IO dispatcher and turns failures into
 * DataResult.Error.
 */
package app.async

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLog

class LiveFeedViewModel(val graph: GraphApi) : ViewModel() {

    private val _state = MutableStateFlow(UiState())
    val state: StateFlow<UiState> = _state.asStateFlow()

    val jobs = mutableMapOf<FacebookSection, Job>()
    private var refreshJob: Job? = null

    /**
     * With no current user, all state and jobs are dropped. Otherwise the account is stored before
     * loading, because startLoad reads it from the state.
     */
    fun refresh(force: Boolean) {
        val me = graph.getCurrentUser()
        if (me == null) { clear(); return }
        val cur = _state.value
        // Another account (or account type) starts from a fresh state, keeping only the selected section
        val baseline = if (cur.account == null || cur.account.id != me.id || cur.account.isPersonal() != me.isPersonal())
            UiState(section = cur.section) else cur
        _state.value = baseline.copy(account = me)

        startLoad(FacebookSection.LIVE, until = null, reset = force)
        // A personal account never loads VIDEO, and any VIDEO job that is still running is
        // cancelled.
        if (!me.isPersonal()) startLoad(FacebookSection.VIDEO, until = null, reset = force)
        else jobs.remove(FacebookSection.VIDEO)?.cancel()

        // The pages check runs only while hasPages is null, so a later refresh for the same
        // account skips it.
        if (me.isPersonal() && _state.value.hasPages == null) {
            refreshJob?.cancel()
            refreshJob = viewModelScope.launch {
                // A cancellation is rethrown and leaves hasPages null; any other failure stores
                // false.
                val hasPages = try {
                    graph.getAccounts().isNotEmpty()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    false
                }
                _state.update { it.copy(hasPages = hasPages) }
            }
        }
    }

    suspend fun fetchData(section: FacebookSection, user: UserModel, until: String?): DataResult<*> = try {
        withContext(Dispatchers.IO) {
            graph.fetchMedia(section, user, until)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Logs the section and exception class, then returns the error as a value instead of
        // throwing.
        AppLog.tree.log(section, e.javaClass.simpleName)
        DataResult.Error(e.message, e)
    }

    fun startLoad(section: FacebookSection, until: String?, reset: Boolean = false, context: Int = 0) {
        val user = _state.value.account ?: return
        // Cancelling the previous job keeps an older response from overwriting a newer listing.
        jobs[section]?.cancel()
        updateState(section, ListingReducer(until, reset))

        jobs[section] = viewModelScope.launch { updateState(section, PageReducer(fetchData(section, user, until), until)) }
    }

    fun updateState(section: FacebookSection, transform: Listing.() -> Listing) {
        // Any section other than LIVE updates videos.
        _state.update { s -> if (section == FacebookSection.LIVE) s.copy(lives = s.lives.transform()) else s.copy(videos = s.videos.transform()) }
    }

    /** Shows [section]; its listing keeps what it has loaded. */
    fun selectSection(section: FacebookSection) {
        _state.update { it.copy(section = section) }
    }

    fun clear() {
        jobs.values.forEach { it.cancel() }; jobs.clear()
        refreshJob?.cancel()
        _state.value = UiState()
    }
}
