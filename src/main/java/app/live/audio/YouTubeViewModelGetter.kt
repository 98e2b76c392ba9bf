/*
 * Returns, by `kind`, the YouTube activity's default view-model factory (0), its view-model store
 * (1) or its default creation extras (any other).
 */
package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity

class YouTubeViewModelGetter(private val activity: YouTubeAudioLiveActivity, private val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
