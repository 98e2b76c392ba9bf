/*
 * Builds suspend lambdas for callers to launch: a repeating session timer that calls
 * sessionTracker.c(false) after each wait, a setup check that refreshes a linked account, queries
 * setup state, stores it on the fragment, logs it and redraws, and a readiness wait that can
 * return false without waiting.
 */
package com.appodeal.ads.utils.session

import analytics.Analytics
import android.os.SystemClock
import app.binding.FragmentYtSetupBinding
import com.appodeal.ads.ext.logInternal
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.g_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeout
import menu.MenuPresenter
import readiness.ReadyWaiter
import live.setup.CreateChannelState
import live.setup.ErrorState
import live.setup.SetupBlocked
import live.setup.SetupLink
import live.setup.SetupNeedsPermission
import live.setup.SetupNotEnabled
import live.setup.SetupReady
import live.setup.YouTubeSetupFragment

class SessionTrackerJob {
    fun updateTimer(coroutineScope: CoroutineScope, sessionTracker: SessionTracker): suspend (Boolean) -> Unit =
        { enabled ->
            if (enabled) {
                // Ends only when the scope is cancelled, which surfaces at delay; the interval is
                // reread on each pass, so a new value applies from the next round.
                while (coroutineScope.isActive) {
                    val interval = sessionTracker.a_4.h.value
                    logInternal(TAG, "Session update timer started with $interval ms")
                    delay(interval)
                    logInternal(TAG, "Session update timer finished with $interval ms")
                    sessionTracker.c(false)
                }
            }
        }

    fun setupCheck(
        fragment: YouTubeSetupFragment,
        animate: Boolean,
        startedAtMonoMs: Long,
    ): suspend CoroutineScope.() -> Unit = {
        if (fragment.channelRepository().cachedChannel() == null && fragment.accountObserver.account.isLinked()) {
            // Reached only for a linked account with no cached channel; a 5 000 ms timeout or any
            // other failure still lets the refresh and the setup check run.
            try {
                withTimeout(5000L, g_2(fragment, null, 17) as suspend CoroutineScope.() -> Any?)
            } catch (e: TimeoutCancellationException) {
                // the check below runs anyway
            } catch (e: CancellationException) {
                // Rethrown so cancellation is not swallowed; the timeout case is caught first
                // because it is a CancellationException subtype.
                throw e
            } catch (e: Exception) {
                // the check below runs anyway
            }
            if (fragment.view != null) {
                fragment.onAccountRefreshed()
            }
        }

        val state = try {
            fragment.channelRepository().checkSetup(true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Failures and a null result both become ErrorState, so state is non-null below.
            ErrorState(e.message)
        } ?: ErrorState(null)

        if (animate) {
            // keeps the check running for at least 1200 ms when animated
            val remaining = 1200L - (SystemClock.elapsedRealtime() - startedAtMonoMs)
            // Example: a start 400 ms ago gives an 800 ms delay; past 1 200 ms the delay is 0.
            delay(if (remaining < 0L) 0L else remaining)
        }

        fragment.checking = false
        fragment.setupState = state
        if (animate) {
            fragment.lastCheckTimeMs = System.currentTimeMillis()
        }
        if (state is SetupReady) {
            MenuPresenter.setResult(MenuPresenter.bundleOf("ready" to true), fragment, "yt_setup")
        }
        val result = when (state) {
            is SetupNeedsPermission -> "needs_permission"
            CreateChannelState -> "no_channel"
            is SetupNotEnabled -> if (state.verified) "not_enabled_verified" else "not_enabled"
            is SetupBlocked -> "blocked"
            is SetupReady -> "ready"
            is ErrorState -> "unknown"
        }
        Analytics.logEvent(fragment, "yt_setup_check", "result" to result, "source" to fragment.source())

        val notEnabled = state is SetupNotEnabled
        if (notEnabled) {
            val channelId = fragment.channelRepository().channelId()
            // The notification shows only when no preference is stored for this channel id and
            // SetupLink.STUDIO.
            if (fragment.setupPreferences.get(channelId ?: "", SetupLink.STUDIO) == null) {
                fragment.dauNotifications.show()
            }
        }
        if (fragment.view != null) {
            fragment.render()
            if (animate && notEnabled) {
                // Runs after render, fading the result from 0.35 to full opacity over 360 ms.
                val checkResult = (fragment.binding!! as FragmentYtSetupBinding).checkResult
                checkResult.alpha = 0.35f
                checkResult.animate().alpha(1.0f).setDuration(360L)
            }
        }
    }

    fun readyCheck(
        pendingId: String?,
        skip: Boolean,
        waiter: ReadyWaiter,
        timeoutMs: Long,
    ): suspend CoroutineScope.() -> Boolean = {
        if (pendingId != null || skip) {
            // Returns false without waiting when an id is pending or skip is set; otherwise
            // awaitReady decides within timeoutMs.
            false
        } else {
            waiter.awaitReady(timeoutMs)
        }
    }

    private companion object {
        private const val TAG = "SessionTracker"
    }
}
