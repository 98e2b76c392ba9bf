/*
 * Returns the activity's default view model factory, its view model store, or its default creation
 * extras, by a kind code fixed at construction; any other kind gets the extras.
 */
package app.background

import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity

class ViewModelGetter(
    private val owner: TwitchVideoLiveActivity,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        ViewModelGetter.KIND_FACTORY -> owner.defaultViewModelProviderFactory
        ViewModelGetter.KIND_STORE -> owner.viewModelStore
        else -> owner.defaultViewModelCreationExtras
    }

    companion object {
        const val KIND_FACTORY = 0
        const val KIND_STORE = 1
    }
}
