package appstate

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's activity state as the services follow it: activityState holds how many of the app's
 * screens are started (0 while the app is in the background).
 */
object AppStateStore {
    @JvmField
    val activityState = MutableStateFlow(0)
}
