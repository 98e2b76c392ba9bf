/*
 * Returns the activity's ViewModel factory for kind 0, its ViewModelStore for kind 1, and its
 * default creation extras for any other kind.
 */
package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity

class AudioLiveViewModelLambda(
    private val activity: AudioLiveActivity,
    private val viewModelKind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (viewModelKind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
