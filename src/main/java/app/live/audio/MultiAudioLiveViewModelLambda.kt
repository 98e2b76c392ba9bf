/*
 * Picks what a ViewModel provider needs from the activity: kinds 0, 3, 6 and 9 give the factory,
 * 1, 4, 7 and 10 the store, and every other value the creation extras.
 */
package app.live.audio

import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity

class MultiAudioLiveViewModelLambda(
    private val activity: MultiAudioLiveActivity,
    private val viewModelKind: Int
) : Function0<Any> {

    override fun invoke(): Any {
        return when (viewModelKind) {
            0, 3, 6, 9 -> activity.defaultViewModelProviderFactory

            1, 4, 7, 10 -> activity.viewModelStore

            2, 5, 8 -> activity.defaultViewModelCreationExtras

            else -> activity.defaultViewModelCreationExtras
        }
    }
}
