package app.discover3

import app.ui4.FirebaseHolder
import app.discover.AuthHelper
import app.discover.CategoryLists
import logging.LogHolder
import androidx.work.WorkManager
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull

internal class ClearUserDataCoroutine(
    private val viewModel: ChannelViewModel
) {
    suspend fun run() {
        val uid = AuthHelper.getCurrentUid()
        if (uid != null) {
            // Cleanup of shared state happens only for a signed-in user; with no uid the remote
            // steps are all skipped.
            for (category in CategoryLists.rankCategories) {
                viewModel.channelRepository.cleanupSharedState(category)
            }

            val userDoc = FirebaseHolder
                .firestore()
                .collection("users")
                .document(uid)

            // Wait at most 8 seconds for the remote user document to be removed
            val deleteTask = userDoc.delete()
            // Waits up to 8000 ms for the remote delete before the auth account is removed below.
            val deleted = withTimeoutOrNull(8_000L) { deleteTask.await(); true }

            // Runs after the Firestore delete so the user document is removed while this uid is
            // still current; skipped if the delete did not finish in time.
            if (deleted == true) {
                AuthHelper.deleteCurrentUser()
            }
        }

        run {
            val application = viewModel.application()
            try {
                WorkManager.getInstance(application).cancelUniqueWork("discover_expiry")
            } catch (error: Exception) {
                // Failure here is only logged; local data is cleared regardless
                LogHolder.logger.w("cancelling the discover expiry work failed")
            }
        }

        // Preferences are cleared even when no user was signed in.
        val editor = viewModel.localStore.prefs.edit()
        editor.clear().apply()
    }
}
