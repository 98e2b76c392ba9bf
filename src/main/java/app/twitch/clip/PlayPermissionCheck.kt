package app.twitch.clip

import logging.AppLog
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

/**
 * Tells whether the user token holds a scope that allows managing clips
 * (`channel:manage:clips` or `editor:manage:clips`). [Analytics.UNKNOWN] when
 * the granted scopes are absent or could not be read.
 */
internal suspend fun TwitchPlayViewModel.checkClipsScope(): Analytics = coroutineScope {
    // Only the first emission of the scope flow is read; later updates are ignored.
    when (val result = twitch.validateSession().first() as DataResult<List<String>?>) {
        is DataResult.Success -> {
            val granted = result.value
            when {
                // A successful read with no scope list is treated as unknown, not as missing.
                granted == null -> Analytics.UNKNOWN
                granted.contains("channel:manage:clips") || granted.contains("editor:manage:clips") ->
                    Analytics.GRANTED
                else -> Analytics.MISSING
            }
        }
        is DataResult.Error -> {
            // A read failure is logged and reported as unknown so the caller does not treat it as
            // a refusal.
            AppLog.tree.log(result.message)
            Analytics.UNKNOWN
        }
        // The scopes flow emits only Success or Error.
        DataResult.Running -> Analytics.UNKNOWN
    }
}
