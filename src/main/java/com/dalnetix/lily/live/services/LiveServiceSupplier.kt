package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R

/**
 * The game live's floating overlay list's providers (OverlayToolsAction kind 2): kind 2 the note shown over the list
 * (the master switch is off while there are overlays), null when none; kind 3 a row per overlay: its own action, its
 * action runner (ServiceActionRunnable 0), its move while it shows (1), whether it is not hidden, whether it is left
 * out of the stream, and its switch (2). The same entries as LazyScreenFactory's kinds 2 and 3 (out).
 */
class LiveServiceSupplier(val service: LiveStreamService, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val s = service
        return when (kind) {
            2 -> if (!s.overlayController().state.masterOn && s.items.isNotEmpty()) s.getString(R.string.game_live_overlays_all_hidden_note) else null
            else -> s.items.map {
                val hidden = it.root in s.overlayController().state.hiddenItems
                val shown = s.overlayController().state.masterOn && !hidden
                ListActionItem(
                    it.label,
                    it.action,
                    ServiceActionRunnable(s, it, 0),
                    if (shown) ServiceActionRunnable(s, it, 1) as () -> Unit else null,
                    !hidden,
                    !shown,
                    ServiceActionRunnable(s, it, 2),
                )
            }
        }
    }
}
