package app.render

import androidx.lifecycle.ViewModel
import app.async.GraphApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlayerViewModel(val graph: GraphApi) : ViewModel() {
    var pending: FacebookPlayTarget? = null
    /**
     * Starts at LoadingState so collectors always have a value before any load.
     */
    val state = MutableStateFlow<EmbedResult>(LoadingState.INSTANCE)
    val stateFlow = state.asStateFlow()
}
