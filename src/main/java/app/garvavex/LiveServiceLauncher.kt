package app.garvavex

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.BubbleLauncher
import android.widget.Toast
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.DashboardActionRunnable
import com.dalnetix.lily.live.services.LiveStreamService

object LiveServiceLauncher {
    /**
     * Decides what a start request does while a stream service may be running.
     * Returns true when the caller may go on starting, false when the request
     * was handled here.
     */
    fun handleStartRequest(context: Context, destination: String?, sessionActive: Boolean, canOverlay: Boolean): Boolean {
        // A service that is present but no longer running counts as none.
        val service = LiveStreamService.instanceRef?.get()?.takeIf { it.isRunning }
        val busy = ToastHelper.canShowBubble() || service != null

        val state = when {
            service != null -> RunState.WAITING
            busy -> RunState.BUSY
            else -> RunState.NONE
        }

        // Only a live session whose destination maps to the running service class counts as the
        // same target.
        val sameTarget = sessionActive && service != null &&
            BubbleLauncher.configFor(destination) == service.javaClass
        val action = when (state) {
            RunState.NONE -> LaunchAction.GO_ON
            // Without overlay permission there is no bubble to point at or replace, so starting
            // goes on.
            RunState.WAITING -> if (!canOverlay) LaunchAction.GO_ON else if (sameTarget) LaunchAction.POINT_TO_BUBBLE else LaunchAction.REPLACE_BUBBLE
            RunState.BUSY -> LaunchAction.TELL_LIVE
        }
        when (action) {
            LaunchAction.GO_ON -> Unit
            LaunchAction.POINT_TO_BUBBLE -> {
                // Go to the home screen, then let the running service bring its bubble up.
                if (service != null) {
                    val home = Intent(Intent.ACTION_MAIN)
                    home.addCategory(Intent.CATEGORY_HOME)
                    home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    service.startActivity(home)
                    // The half-second delay lets the home screen come up before the service acts
                    // on its overlay.
                    service.overlay().handler.postDelayed(DashboardActionRunnable(service, 3), 500L)
                }
                return false
            }

            LaunchAction.REPLACE_BUBBLE -> if (service != null) {
                // The old service is stopped and true tells the caller to start the new stream.
                context.stopService(Intent(context, service.javaClass))
                return true
            }

            LaunchAction.TELL_LIVE -> {
                // A bubble showing with no running service means a stream is live elsewhere; the
                // request stops here.
                Toast.makeText(context, R.string.game_live_already_live, Toast.LENGTH_LONG).show()
                return false
            }
        }
        return true
    }

    /** The waiting choice stored as [key], or null. */
    fun findByKey(key: String?): OptionChoice? =
        OptionChoice.entries.find { it.value == key }
}

/** What runs when a start is asked for: nothing, a stream service (its bubble waiting), or a bubble without one. */
enum class RunState { NONE, WAITING, BUSY }

/** What a start request does: go on, bring the running bubble up, replace its service, or say a live runs. */
enum class LaunchAction { GO_ON, POINT_TO_BUBBLE, REPLACE_BUBBLE, TELL_LIVE }
