package app.render

import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity

// kind 0 supplies the factory, 1 the store, any other kind the creation extras
class ViewModelSupplier(val activity: FacebookPlayerActivity, val kind: Int) : () -> Any {
    /**
     * Each call reads the activity property afresh, so the result follows the activity's current
     * factory, store or extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
