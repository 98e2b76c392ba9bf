package app.live.ui

/** The accounts whose videos the videos tab shows (LiveAccountViewModel.observeVideos). */
enum class AccountType {
    GOOGLE,
    FACEBOOK,
    TWITCH,
}
