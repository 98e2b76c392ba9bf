package app.live.dialog2

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

/** A page whose typed query goes to its view model's query events (app.background's submitQuery emits each one). */
class QueryFragment : Fragment() {
    val viewModel: QueryViewModel by viewModels()
}

/** The queries typed on a [QueryFragment], for whoever collects them. */
class QueryViewModel : ViewModel() {
    val queryEvents = MutableSharedFlow<String>()
}
