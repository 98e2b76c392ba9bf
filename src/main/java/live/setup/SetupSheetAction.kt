package live.setup

class SetupSheetAction(val fragment: YouTubeSetupFragment, val kind: Int) :
    () -> Any? {
    /**
     * Kind 0 builds preferences, 1 resumes a pending permission step, 2 and 3 open web pages, any
     * other value opens Studio.
     */
    override fun invoke() = when (kind) {
        0 -> SetupPreferences(fragment.requireContext())


        // Continue the pending permission step, if there is one.
        1 -> {
            (fragment.state as? SetupNeedsPermission)?.let(fragment::handleStepResult)
            // Explicit Unit keeps the result type the same when the state is not
            // SetupNeedsPermission.
            Unit
        }


        // Open the YouTube create-channel page.
        2 -> fragment.openUrl("https://www.youtube.com/create_channel", "create_channel", fromVerifyAction = true)


        // Open the YouTube identity-verification page.
        3 -> {
            // Record when the verify link was opened for the current account.
            fragment.accountViewModel.accountId()?.let {
                // Skipped when there is no current account id; the page still opens.
                fragment.statusStore.value.saveLinkOpenedTime(it, SetupLink.VERIFY, System.currentTimeMillis())
            }
            fragment.openUrl("https://www.youtube.com/verify", "verify", fromVerifyAction = true)
        }


        else -> fragment.openStudio()
    }
}
