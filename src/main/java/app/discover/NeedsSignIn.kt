package app.discover

/** The platform requires the user to sign in. */
data class NeedsSignIn(val platform: String) : FetchResult
