/*
 * Handles callbacks from a recorder service's streaming and chat connections. Errors and bans
 * become toasts, and chat and badge lists are handed to the main thread for refresh. When the
 * stream ends, a StreamTask runs and, given video info, the ended screen opens with the elapsed
 * time. Several handlers compare the time since the chronometer base against six hours and dispose
 * a subscription once that has passed.
 */
package com.dalnetix.lily.live.services

import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VideoEndedActivity
import com.dalnetix.lily.live.model.Audiences
import com.dalnetix.lily.live.model.VideoInfo
import com.google.api.services.youtube.model.LiveChatBan
import app.graphics.blend.ToastHelper.showToast
import com.dalnetix.lily.live.services.BaseLiveViewModel.Companion.runOnMainThread

class ServiceCallbackHandler(
    private val service: DefaultRecorderService,
) {

    fun onError(error: Throwable) {
        showToast(service, error.message.orEmpty())
    }

    fun putServer(bundle: Bundle) {
        bundle.putString("SERVER", service.server)
    }

    /** Status text is not used. */
    fun onStatusText(text: String) {
    }

    fun onChatMessages(messages: List<*>) {
        runOnMainThread(ChatRefreshAction(service, messages, 0))
    }

    fun onAudiences(audiences: Audiences) {
        val eventId = service.broadcastData?.youtubeEventData?.broadcast?.id
        // Disposes the chat subscription only when a YouTube broadcast id exists and more than six
        // hours have run; the audiences themselves are not read.
        if (eventId != null &&
            SystemClock.elapsedRealtime() - service.chronometer.base > SIX_HOURS_IN_MILLIS
        ) {
            service.chatSubscription?.dispose()
        }
    }

    fun onUserBanned(ban: LiveChatBan) {
        val displayName = ban.snippet.bannedUserDetails.displayName
        Toast.makeText(
            service,
            "$displayName ${service.getString(R.string.banned_message)}",
            Toast.LENGTH_LONG
        ).show()
    }

    fun onFailure(error: Throwable) {
        showToast(service, "Failed :${error.message}")
    }

    fun onVideoEnded(info: VideoInfo?) {
        runOnMainThread(StreamTask(service, 8))
        // Broadcast data is cleared before the activity opens, whether or not info is present.
        service.broadcastData = null
        if (info != null) {
            val time = SystemClock.elapsedRealtime() - service.chronometer.base
            service.openActivityWithExtras(
                VideoEndedActivity::class.java,
                ExtrasWriter(info, time, 2)
            )
        }
    }

    fun onEndError(error: Throwable) {
        runOnMainThread(StreamTask(service, 7))
    }

    fun onYoutubeBadges(badges: List<*>): Unit? {
        val elapsed = SystemClock.elapsedRealtime() - service.chronometer.base
        // Past six hours badges are not refreshed and the result is null if there is no
        // subscription; otherwise badges are posted and Unit is returned.
        return if (elapsed > SIX_HOURS_IN_MILLIS) {
            service.youtubeSubscription?.dispose()
        } else {
            runOnMainThread(ChatRefreshAction(service, badges, 1))
            Unit
        }
    }

    fun onChatText(text: String) {
        val elapsed = SystemClock.elapsedRealtime() - service.chronometer.base
        if (elapsed > SIX_HOURS_IN_MILLIS) {
            service.chatSubscription?.dispose()
        }
    }

    fun onChatSessionMessages(messages: List<*>) {
        service.chatSession?.addMessages(messages)
    }

    private companion object {
        /**
         * 6 × 60 × 60 × 1000 = 21 600 000 ms; the Long literal makes the constant a Long.
         */
        const val SIX_HOURS_IN_MILLIS = 6 * 60 * 60 * 1000L
    }
}
