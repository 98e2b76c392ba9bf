/*
 * Runs one of three actions on a VoiceChangerPanel: kind 0 resets the panel's playback state, kind
 * 1 hides the reward panel, and any other kind closes the voice panel.
 */
package com.dalnetix.lily.live.services;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayerStopAction implements Function0 {
    public final int kind;
    public final VoiceChangerPanel owner;

    public PlayerStopAction(VoiceChangerPanel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                VoiceChangerPanel panel = owner;
                // Null checks make each step optional, so a panel without a selector or controls
                // view still gets its flags reset.
                panel.wasLocked = false;
                if (panel.presetSelector != null) {
                    panel.presetSelector.release();
                }
                var camera = panel.audioFx.invoke();
                if (camera != null) {
                    camera.start();
                }

                panel.cachedFeatureId = null;
                var control = panel.controlsView;
                if (control != null) {
                    control.setPlaying(false);
                }
                panel.monitorActive = false;
                panel.presetName = null;
                // post queues the task on the handler's thread, so it runs after all the fields
                // above have been reset.
                panel.mainHandler.post(new BackgroundMusicTask(panel, 1));
                break;
            case 1:
                owner.hideRewardPanel();
                break;
            default:
                owner.closeVoicePanel();
                break;
        }
        return Unit.INSTANCE;
    }
}
