/*
 * Returns a ViewModel lookup input from the activity chosen by mode: 0 gives the provider factory,
 * 1 the store, and anything else the creation extras.
 */
package app.background

import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity

class YouTubeViewModelLambda(
    private val youTubeVideoLiveActivity: YouTubeVideoLiveActivity,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> youTubeVideoLiveActivity.defaultViewModelProviderFactory
            1 -> youTubeVideoLiveActivity.viewModelStore
            else -> youTubeVideoLiveActivity.defaultViewModelCreationExtras
        }
    }
}
