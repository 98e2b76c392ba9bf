/*
 * Gives the video-file activity's ViewModel lookup inputs by mode: 0 the provider factory, 1 the
 * store, and any other value the creation extras.
 */
package app.background

import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity

class VideoFileViewModelLambda(
    private val videoFileLiveActivity: VideoFileLiveActivity,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> videoFileLiveActivity.defaultViewModelProviderFactory
            1 -> videoFileLiveActivity.viewModelStore
            else -> videoFileLiveActivity.defaultViewModelCreationExtras
        }
    }
}
