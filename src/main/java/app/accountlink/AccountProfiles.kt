package app.accountlink

/**
 * The signed-in accounts' profiles as the go-live tab refreshes them: cached while any platform
 * has a saved user; a refresh runs the account sync, whose outcome the tab follows on
 * [LiveAccountViewModel.accountSyncChannel].
 */
class AccountProfiles(private val viewModel: LiveAccountViewModel) {

    fun hasCachedProfile(): Boolean = with(viewModel) {
        listOf(getYouTubeUser(), getFacebookUser(), getTwitchUser(), getRestreamUser(), rtmpRepository.getCustomRtmpUser())
            .any { it != null }
    }

    fun refreshProfile() = viewModel.launchSync()
}
