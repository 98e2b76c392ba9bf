package app.discover3

/** Where the add-channel sheet stands: loading the user's channels, picking one, linking it, or failed. */
enum class AddStep {
    LOADING,
    PICK,
    LINK,
    ERROR,
}

/** Why adding a channel failed. */
enum class AddError {
    READ_FAILED,
    NO_PAGES,
    LINK_FAILED,
    MADE_FOR_KIDS,
    UNSUPPORTED_CHANNEL,
}

/** One-off events of the add-channel flow for its sheet: [LaunchGoogleSignIn] or [Published]. */
sealed interface Callback
