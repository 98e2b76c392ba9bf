/*
 * Packs several zero-argument factories for MultiStreamService into one class, with kind picking
 * the body. Kind 0 builds an OAuth2 account credential from the first two YouTube scopes. Kind 1
 * builds a ChatPoller wired with two callbacks and two more providers of this class, kinds 3 and
 * 4. Kind 2 prepares the service and launches its multi-stream job, kind 3 returns the service's
 * chat poller input, and any other kind reports whether the chat window is shown.
 */
package com.dalnetix.lily.live.services

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.tasks.ChatPoller
import auth.YouTubeScopes
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import kotlinx.coroutines.launch

class MultiStreamProvider(
    private val service: MultiStreamService,
    private val kind: Int,
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val i = BaseServiceWrapper.NOTIFICATION_ID
            GoogleAccountCredential.usingOAuth2(
                service,
                listOf(*YouTubeScopes.SCOPES.copyOf(2)),
            )
        }
        1 -> {
            val i = BaseServiceWrapper.NOTIFICATION_ID
            val primaryCallback = MultiStreamCallback(service, 0)
            val inputProvider = MultiStreamProvider(service, 3)
            val visibilityProvider = MultiStreamProvider(service, 4)
            val secondaryCallback = MultiStreamCallback(service, 1)
            ChatPoller(primaryCallback, inputProvider, visibilityProvider, secondaryCallback)
        }
        2 -> {
            val i = BaseServiceWrapper.NOTIFICATION_ID
            // prepareStart runs to completion before the job is launched, and this branch returns
            // Unit without waiting for the job.
            service.prepareStart()
            service.lifecycleScope.launch { service.startMultiStreamJob() }
            Unit
        }
        3 -> {
            val i = BaseServiceWrapper.NOTIFICATION_ID
            service.chatPollerInput()
        }
        else -> {
            val i = BaseServiceWrapper.NOTIFICATION_ID
            // The chat window counts as shown only when it is
            // both attached and visible.
            service.chatWindowBinding?.root.let { it != null && it.isAttachedToWindow && it.visibility == View.VISIBLE }
        }
    }
}
