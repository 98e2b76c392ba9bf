/*
 * For each emitted value, shows the service's mic-busy label when it is true and hides it (GONE)
 * when it is false.
 */
package com.dalnetix.lily.live.services

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class MicBusyCollector(private val owner: LiveStreamService) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val bool = value
        owner.binding.tvMicBusy.visibility = if (bool) View.VISIBLE else View.GONE
    }
}
