/*
 * Returns one of the activity's three ViewModel lookup inputs by mode: 0 gives the provider
 * factory, 1 the store and any other value the creation extras. Callers must cast the Any result.
 */
package app.background

import com.dalnetix.lily.live.activities.videofile.RestreamVideoLiveActivity

class RestreamViewModelLambda(
    private val restreamVideoLiveActivity: RestreamVideoLiveActivity,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> restreamVideoLiveActivity.defaultViewModelProviderFactory
            1 -> restreamVideoLiveActivity.viewModelStore
            else -> restreamVideoLiveActivity.defaultViewModelCreationExtras
        }
    }
}
