/*
 * Returns the activity's default view-model factory for slot 0, its ViewModelStore for slot 1, and
 * default creation extras otherwise.
 */
package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity

class FacebookViewModelLambda(private val self: FacebookAudioLiveActivity, private val slot: Int) : () -> Any? {
    override operator fun invoke(): Any? {
        return when (slot) {
            0 -> self.defaultViewModelProviderFactory
            1 -> self.viewModelStore
            else -> self.defaultViewModelCreationExtras
        }
    }
}
