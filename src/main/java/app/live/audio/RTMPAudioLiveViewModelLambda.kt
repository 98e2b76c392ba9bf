/*
 * Returns the activity's ViewModel factory for kinds 0 and 3, its store for 1 and 4, and its
 * creation extras for any other kind.
 */
package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.RTMPAudioLiveActivity

class RTMPAudioLiveViewModelLambda(
    private val activity: RTMPAudioLiveActivity,
    private val viewModelKind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (viewModelKind) {
            0, 3 -> activity.defaultViewModelProviderFactory

            1, 4 -> activity.viewModelStore

            else -> activity.defaultViewModelCreationExtras
        }
    }
}
