package ads;

import android.view.View;

import app.effects.ValueMapper;
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;

import h5.m1_2;

import java.util.List;

/**
 * Handles clicks for many editor buttons; kind picks the action.
 */
public final class ShortsEditorClickListener implements View.OnClickListener {
    public final int kind;
    public final ShortsEditorActivity activity;

    public ShortsEditorClickListener(ShortsEditorActivity shortsEditorActivity, int i) {
        this.kind = i;
        this.activity = shortsEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ShortsEditorActivity shortsEditorActivity = this.activity;
        switch (i) {
            case 0: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                // Goes through the back dispatcher so registered back callbacks run instead of
                // finishing directly.
                shortsEditorActivity.getOnBackPressedDispatcher().d();
                return;
            }
            case 1: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                // While recording, the button stops; without the microphone permission it asks
                // first instead of starting.
                if (shortsEditorActivity.isWorking()) {
                    shortsEditorActivity.stopVoiceRecording();
                } else if (h3.h_2.a(shortsEditorActivity, "android.permission.RECORD_AUDIO") == 0) {
                    shortsEditorActivity.resumePlayback();
                } else {
                    shortsEditorActivity.permissionLauncher.a("android.permission.RECORD_AUDIO", null);
                }
                return;
            }
            case 2:
                ShortsEditSpec shortsEditSpec = shortsEditorActivity.project;
                if (shortsEditSpec != null) {
                    String voicePath = shortsEditSpec.voicePath;
                    // Does nothing without a project or a recorded voice path.
                    if (voicePath != null) {
                        // The project update uses a 300 ms value, then the voice is applied and
                        // its panel refreshed.
                        shortsEditorActivity.updateProject(300L, new ValueMapper(4));
                        shortsEditorActivity.applyVoice(voicePath);
                        shortsEditorActivity.updateVoicePanel();
                        return;
                    }
                    return;
                }
                return;
            case 3: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                shortsEditorActivity.startExport();
                return;
            }
            case 4: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                shortsEditorActivity.onFitModeChanged(FitMode.FIT_BLUR);
                return;
            }
            case 5: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                shortsEditorActivity.onFitModeChanged(FitMode.CROP);
                return;
            }
            case 6:
                // Flag is set before the toggle so the change is handled as a tool switch.
                shortsEditorActivity.toolSwitching = true;
                // Shows the safe zone when the button was not selected and hides it when it was.
                shortsEditorActivity.setSafeZoneVisible(!view.isSelected());
                return;
            case 7: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                shortsEditorActivity.cancelExport();
                return;
            }
            default: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                // While recording, this button stops recording instead of toggling playback.
                if (shortsEditorActivity.isWorking()) {
                    shortsEditorActivity.stopVoiceRecording();
                    return;
                }
                m1_2 player = shortsEditorActivity.player;
                if (player != null) {
                    // Toggles playback; a missing player makes the click do nothing.
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        return;
                    } else {
                        player.setPlayWhenReady(true);
                        return;
                    }
                } else {
                    return;
                }
            }
        }
    }
}
