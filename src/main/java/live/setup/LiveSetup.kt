/*
 * Runs the YouTube live setup check, caches its result and opens the setup sheet. checkLiveSetup
 * wraps the YouTube client in YouTubeService2 and passes it to runSetupCheck on the IO dispatcher.
 * runSetupCheck returns the cached ready channel stored for the account if there is one. Otherwise
 * it runs SetupStatusChecker with a 12-second limit and caches any SetupReady result.
 * clearReadyState uses the same preferences file and key as that cache, and showSetupSheet uses
 * the same sheet tag as GoLiveController.
 */
package live.setup

import android.content.Context
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.api.services.youtube.YouTube
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext

object LiveSetup {

    /**
     * Writes an empty string, which runSetupCheck treats as no cached ready channel, so the next
     * check asks again.
     */
    fun clearReadyState(context: Context, accountKey: String) {
        // Uses the application context and the same preferences file as SetupPreferences, so the
        // blank value lands under the key runSetupCheck reads.
        context.applicationContext
            .getSharedPreferences("youtube_live_setup", Context.MODE_PRIVATE)
            .edit {
                // The key is normalized the same way as on read, e.g. an accountKey of " UserA "
                // becomes "ready_usera".
                val key = SetupPreferences.buildPrefKey(
                    prefix = "ready",
                    accountKey = accountKey
                )
                putString(key, "")
            }
    }

    /**
     * Opens the setup sheet unless one is already showing.
     *
     * @param fm FragmentManager for showing the sheet
     * @return false if the fragment manager state is already saved, true otherwise
     */
    fun showSetupSheet(
        fm: FragmentManager,
        source: String,
        continueLive: Boolean
    ): Boolean {
        // A sheet already under this tag counts as success, so repeated taps never stack a second
        // sheet; this check comes before the saved-state check.
        if (fm.findFragmentByTag("YtSetupSheet") != null) return true
        // Showing a fragment after its manager has saved state throws IllegalStateException, so
        // the caller gets false instead.
        if (fm.isStateSaved) return false
        // showNow commits synchronously, so the tag lookup above finds this sheet on the very next
        // call.
        YouTubeSetupFragment().apply {
            arguments = bundleOf(
                "source" to source,
                "continue_live" to continueLive
            )
        }.showNow(fm, "YtSetupSheet")
        return true
    }

    /**
     * Check if the current state requires showing the setup sheet.
     */
    fun isSetupNeeded(state: LiveStateHolder): Boolean {
        // Only these four states call for the sheet; SetupReady and ErrorState give false.
        return state is SetupNeedsPermission ||
               state is CreateChannelState ||
               state is SetupNotEnabled ||
               state is SetupBlocked
    }

    suspend fun checkLiveSetup(
        context: Context,
        youTubeService: YouTube,
        accountKey: String,
        forceRefresh: Boolean = false
    ): LiveStateHolder {
        val request = YouTubeService2(youTube = youTubeService)
        return runSetupCheck(
            context = context,
            accountKey = accountKey,
            forceRefresh = forceRefresh,
            executor = request,
            dispatcher = Dispatchers.IO
        )
    }

    suspend fun runSetupCheck(
        context: Context,
        accountKey: String,
        forceRefresh: Boolean,
        executor: YouTubeService2,
        dispatcher: CoroutineContext
    ): LiveStateHolder {
        val prefs = SetupPreferences(context)
        // forceRefresh skips only the cache read; a new SetupReady is still written back below.
        val readyId = if (forceRefresh) null else prefs.prefs.getString(
            SetupPreferences.buildPrefKey("ready", accountKey),
            null
        )
        // Null and blank both mean no cache, which is why clearing writes an empty string; a cache
        // hit returns a channel built from the id alone, with null as its second field.
        if (!readyId.isNullOrEmpty()) return SetupReady(YtChannel(readyId, null))
        // SupervisorJob keeps the check's failure from spreading; this scope is not tied to the
        // caller, so the job is cancelled by hand on timeout.
        val scope = CoroutineScope(SupervisorJob() + dispatcher)
        val checkJob = scope.async { SetupStatusChecker.checkSetupStatus(executor) }
        // withTimeoutOrNull yields null after 12000 ms, so a check still running at 12 s becomes
        // ErrorState("timeout").
        var result: LiveStateHolder? = withTimeoutOrNull(12000L) { checkJob.await() }
        if (result == null) {
            checkJob.cancel()
            result = ErrorState("timeout")
        }
        // Only SetupReady is cached; error, permission and channel states are checked again on the
        // next call.
        if (result is SetupReady) {
            prefs.saveReadyChannel(accountKey, result.channel.id)
        }
        return result
    }
}
