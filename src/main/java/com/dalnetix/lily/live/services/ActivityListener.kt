package com.dalnetix.lily.live.services

import kotlinx.coroutines.flow.FlowCollector

/**
 * Follows the app's activity state (appstate.AppStateStore) for a service: each change lays the
 * floating controls out again, as a screen of the app coming or going changes what they cover.
 */
class ActivityListener(private val host: BaseServiceWrapper) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        if (!host.isReleased) host.refreshOverlay()
    }
}
