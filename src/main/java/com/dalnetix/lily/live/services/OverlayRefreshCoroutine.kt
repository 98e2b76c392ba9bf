/*
 * Runs one of four coroutine jobs for a BaseServiceWrapper, chosen by _kind. The jobs blink the
 * indicator view, forward activity-state changes to ActivityListener, announce the string resource
 * in _label, or watch free memory and ask the host to stop. The blink loop ends once the indicator
 * is gone or detached. The memory loop ends only when the surrounding coroutine is cancelled
 * during a delay.
 */
package com.dalnetix.lily.live.services

import android.app.ActivityManager
import android.view.View
import appstate.AppStateStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.dropWhile

class OverlayRefreshCoroutine(private val _host: BaseServiceWrapper, private val _kind: Int, private val _label: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (_kind) {
            0 -> scope.blinkLoop()
            1 -> scope.observeFlow()
            2 -> announceLabel()
            else -> scope.memoryLoop()
        }
    }

    private suspend fun CoroutineScope.blinkLoop() {
        while (true) {
            val fab = _host.indicatorView
            // Visibility toggles every 250 ms, so one full visible-and-hidden cycle takes 500 ms.
            if (fab == null || !(fab.isAttachedToWindow)) break
            _host.indicatorView?.let { inner -> inner.visibility = if (inner.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
            delay(250)
        }
    }

    private suspend fun CoroutineScope.observeFlow() {
        // Skips the leading states the predicate matches, then hands every later state to the listener.
        AppStateStore.activityState.dropWhile(StateDropPredicate(2, 0)).collect(ActivityListener(_host))
    }

    private fun announceLabel() {
        // Nothing is sent or refreshed once the host is released or cannot show messages.
        if (_host.canShowMessages() && !_host.isReleased) {
            val label = _host.getString(_label)
            _host.sendMessage(label)
            _host.refreshOverlay()
        }
    }

    private suspend fun CoroutineScope.memoryLoop() {
        delay(3000)
        while (true) {
            // Stops when free memory is flagged low or drops below twice the system threshold.
            val am = _host.getSystemService("activity") as? ActivityManager
            if (am != null) {
                val mi = ActivityManager.MemoryInfo()
                am.getMemoryInfo(mi)
                // Both values are whole megabytes after integer division. For example, 300 MB
                // available with a 200 MB threshold fails 300 < 400 and triggers the stop.
                val avail = mi.availMem / 1048576L
                val threshold = mi.threshold / 1048576L
                if (mi.lowMemory || avail < 2L * threshold) {
                    _host.stopWithReason("low_memory")
                }
            }
            delay(3000)
        }
    }

}
