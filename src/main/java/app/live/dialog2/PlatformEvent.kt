package app.live.dialog2

/**
 * What the platform list hears from the account view model: an account signed in (its rows are
 * read again), or YouTube's account choice asked for before its sign-in.
 */
sealed class PlatformEvent {
    object LoggedIn : PlatformEvent()

    object AccountSelectionRequired : PlatformEvent()
}
