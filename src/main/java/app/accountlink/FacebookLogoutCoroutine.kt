package app.accountlink

object FacebookLogoutCoroutine {

    // Revokes the app's Facebook permissions, logs out and clears the stored Facebook user
    suspend fun run(viewModel: AccountLinkViewModel) {
        viewModel.facebookRepository.logout()
    }

    suspend fun notifyChanged(viewModel: AccountLinkViewModel) {
        // Emits after the logout so that observers refresh account state.
        viewModel.refreshEvent.emit(Unit)
    }
}
