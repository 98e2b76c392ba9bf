package app.discover

/** What loading a platform's channel details for promotions gave: [Ok], [NeedsSignIn] or [FetchUnavailable]. */
sealed interface FetchResult

/** The platform's channel details could not be had. */
object FetchUnavailable : FetchResult
