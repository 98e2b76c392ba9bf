/*
 * On creation, loads the Restream id, the profile id and the channel themes in that order on the
 * IO dispatcher. The work runs in the view model's scope, so clearing the view model cancels it.
 */
package app.accountlink

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.restream.LiveStreamRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RestreamViewModel(
    val restreamRepository: LiveStreamRepository,
) : ViewModel() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            restreamRepository.getRestreamId()
            restreamRepository.getProfileId()
            restreamRepository.getChannelThemes()
        }
    }

}
