package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity

// Supplies the activity's view model factory, store or creation extras, chosen by index.
class TwitchAudioLiveViewModelAccessor(
    val activity: TwitchAudioLiveActivity,
    val index: Int
) : () -> Any {
    /**
     * Index 0 gives the factory, 1 the store, and any other value the creation extras.
     */
    override fun invoke(): Any = when (index) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
