package app.discover3

import app.ui4.FirebaseHolder
import app.discover.AuthHelper
import app.discover.CategoryLists
import logging.LogHolder
import taskutil.ErrorReporter
import tracking.AnalyticsTracker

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

            val userDoc = FirebaseHolder.Params
                .firestore()
                .collection("users")
                .document(uid)

            // Wait at most 8 seconds for the remote user document to be removed
            val deleteTask = userDoc.delete()
            // Waits up to 8000 ms for the remote delete before the auth account is removed below.
            ErrorReporter.awaitTask(deleteTask, 8_000L)

            // Runs after the Firestore delete so the user document is removed while this uid is
            // still current.
            AuthHelper.deleteCurrentUser()
        }

        run {
            val application = viewModel.application()
            try {
                val tracker = AnalyticsTracker.getInstance(application)
                // A null result from cancel counts as failure and is only logged.
                checkNotNull(tracker.cancel("discover_expiry"))
            } catch (error: Exception) {
                // Failure here is only logged; local data is cleared regardless
                LogHolder.callbackAdapter.logWarningToAll()
            }
        }

        // Preferences are cleared even when no user was signed in.
        val editor = viewModel.socialAuth.preferences.edit()
        editor.clear().apply()
    }
}
