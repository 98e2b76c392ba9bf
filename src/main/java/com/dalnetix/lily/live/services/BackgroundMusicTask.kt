/*
 * Runs one action on the owning panel, chosen by kind. Kind 0 marks the controls as playing and
 * shows a toast, using the headphones text when a headset is connected and the general notice
 * otherwise. Any other kind calls the dismiss callback, or does nothing when it is unset.
 */
package com.dalnetix.lily.live.services

import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R

class BackgroundMusicTask(val owner: VoiceChangerPanel, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {

            0 -> {
                owner.controlsView?.setPlaying(true)
                ToastHelper.show(
                    owner.context,
                    owner.context.getString(
                        if (owner.isHeadsetConnected()) {
                            R.string.bg_music_live_headphones
                        } else {
                            R.string.bg_music_live_notice
                        }
                    )
                )
            }

            else -> {
                owner.dismissCallback?.invoke()
            }

        }
    }
}
