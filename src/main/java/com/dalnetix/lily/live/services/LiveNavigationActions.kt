/*
 * Turns taps on the end-of-live screen and on recording items into activity launches from the live
 * service. Item actions go through launchEndLiveAction with an index, a tag and the target intent.
 * Home, Twitch target and dashboard actions first hide the service's overlays, then start the
 * activity or open the link.
 */
package com.dalnetix.lily.live.services

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.dalnetix.lily.live.R
import endscreen.TwitchEndScreenCallback
import links.TwitchLinks
import navigation.HomeNavigation
import app.recording.state.RecordingPart
import app.items.ItemCallback
import app.twitch.clip.TwitchPlayTarget

internal class LiveNavigationActions(
    val service: LiveStreamService,
) : ItemCallback,
    TwitchEndScreenCallback {
    override fun openHome() {
        service.hideOverlays()
        service.startActivity(
            HomeNavigation.createIntent(service)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    override fun onItemRemove(part: RecordingPart) {
        // Removal opens the edit tools with the part's uri, under index 0 and tag "edit".
        service.launchEndLiveAction(
            0,
            "edit",
            Intent(service, com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity::class.java)
                .putExtra("extra_video_uri", part.uri)
        )
    }

    override fun onItemSelect(part: RecordingPart) {
        // Unlike the edit intent, this one carries the uri as a string, with the display name
        // alongside.
        service.launchEndLiveAction(
            0,
            "watch",
            Intent(service, com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity::class.java)
                .putExtra("extra_video_uri", part.uri.toString())
                .putExtra("extra_video_name", part.displayName)
        )
    }

    override fun onItemPlay(
        part: RecordingPart,
        l: Long?,
        integer: Int?
    ) {
        // requireNotNull throws IllegalArgumentException when the part has no uri, before anything
        // launches.
        val intent = com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity.newIntent(
            service, requireNotNull(part.uri), l, "end_live_game"
        )
        // A null integer gives a "shorts" launch at index 0; a value such as 3 gives a "highlight"
        // launch at index 3.
        service.launchEndLiveAction(
            integer ?: 0,
            if (integer == null) "shorts" else "highlight",
            intent
        )
    }

    override fun openTarget(target: TwitchPlayTarget) {
        service.hideOverlays()
        TwitchLinks.open(service, target)
    }

    override fun openTwitchDashboard() {
        val url = "https://dashboard.twitch.tv/settings/stream"
        service.hideOverlays()
        try {
            // NEW_TASK is required because a Service is not an Activity context; if no app handles
            // the link, the toast is shown instead.
            service.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(service, R.string.twitch_no_app, Toast.LENGTH_SHORT).show()
        }
    }
}
