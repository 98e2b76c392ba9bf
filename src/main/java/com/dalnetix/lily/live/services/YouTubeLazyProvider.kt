/*
 * Supplies YouTubeService with lazily created helpers and values, with _kind choosing which: an
 * OAuth2 credential, a chat poller, a tag editor, the poll interval, chat visibility, or a jump to
 * the home screen. Kind 1 wires the poller with new providers of kinds 3 and 4. As a result, the
 * interval and the visibility are computed from the service's state whenever the poller invokes
 * those providers.
 */
package com.dalnetix.lily.live.services

import android.view.View
import auth.YouTubeScopes
import app.streaming.ContentType as StreamCategory
import app.ads.tasks.getPollIntervalMs
import app.ads.tasks.ChatPoller
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import system.ContextChecks

class YouTubeLazyProvider(private val _service: YouTubeService, private val _kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (_kind) {
            // Only the first two entries of the scope array are requested.
            0 -> GoogleAccountCredential.usingOAuth2(_service, YouTubeScopes.SCOPES.copyOf(2).toList())
            1 -> ChatPoller(
                YouTubeListLambda(_service, 0),
                YouTubeLazyProvider(_service, 3),
                YouTubeLazyProvider(_service, 4),
                YouTubeListLambda(_service, 1)
            )
            2 -> YoutubeTagEditor(_service.settingsBinding().youtubeMeta, StreamCategory.GAME)
            3 -> getPollIntervalMs(_service.viewerCount, _service.elapsedMs)
            // This is true only when the chat window binding exists and its root is both attached
            // to a window and visible.
            4 -> _service.chatWindowBinding?.root.let { it != null && it.isAttachedToWindow && it.visibility == View.VISIBLE }
            else -> {
                if (ContextChecks.shouldOpenHome(_service)) {
                    BaseLiveViewModel.startActivityWithExtras(_service, HomeActivity::class.java, HomeIntentBuilder(true, _service))
                }
                // Returns Unit whether or not the home screen was started.
                Unit
            }
        }
    }

}
