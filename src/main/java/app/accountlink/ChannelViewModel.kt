/*
 * Holds a private shared flow that carries a map of ChannelTheme values by string key, or null.
 */
package app.accountlink

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class ChannelViewModel : ViewModel() {
    private val channelThemeEventSharedFlow = MutableSharedFlow<HashMap<String, ChannelTheme>?>()
}
