/*
 * Handles clicks on the shorts editor's controls, with one listener instance per control and kind
 * choosing the action. Every action calls into the stored ShortsEditorActivity, which holds the
 * project, player, voice-recording and export state. This listener keeps no state of its own
 * beyond kind and that activity. Kinds 0 to 7 have their own case, and any other kind toggles
 * playback.
 */
package ads;

import android.view.View;

import app.effects.ValueMapper;
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;

import androidx.media3.transformer.CompositionPlayer;

import java.util.List;

public final class ShortsEditorClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; a kind without a case, including a negative one, reaches the playback
     * toggle in default.
     */
    public final int kind;
    public final ShortsEditorActivity activity;

    public ShortsEditorClickListener(ShortsEditorActivity shortsEditorActivity, int kind) {
        this.kind = kind;
        this.activity = shortsEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        ShortsEditorActivity shortsEditorActivity = this.activity;
        switch (this.kind) {
            case 0: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                shortsEditorActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 1: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                // A busy voice recorder is stopped first; when idle, recording starts only if
                // RECORD_AUDIO is granted (checkSelfPermission returns 0, PERMISSION_GRANTED),
                // otherwise the click launches the permission request instead.
                if (shortsEditorActivity.isVoiceBusy()) {
                    shortsEditorActivity.stopVoiceRecording();
                } else if (androidx.core.content.ContextCompat.checkSelfPermission(shortsEditorActivity, "android.permission.RECORD_AUDIO") == 0) {
                    shortsEditorActivity.startVoiceRecording();
                } else {
                    shortsEditorActivity.getRecordPermissionLauncher().launch("android.permission.RECORD_AUDIO");
                }
                return;
            }
            case 2:
                ShortsEditSpec shortsEditSpec = shortsEditorActivity.getProject();
                // Nothing happens unless a project exists and has a voice path; then the project
                // is updated, the path released and the voice controls refreshed, in that order.
                if (shortsEditSpec != null) {
                    String voicePath = shortsEditSpec.getVoicePath();
                    if (voicePath != null) {
                        shortsEditorActivity.updateProject(300L, (kotlin.jvm.functions.Function1) new ValueMapper(4));
                        shortsEditorActivity.releaseVoicePath(voicePath);
                        shortsEditorActivity.updateVoiceControls();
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
                shortsEditorActivity.setFitMode(FitMode.FIT_BLUR);
                return;
            }
            case 5: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                shortsEditorActivity.setFitMode(FitMode.CROP);
                return;
            }
            case 6:
                // Marks the safe zone as set by hand, so later tab changes leave it alone.
                shortsEditorActivity.setSafeZonePinned(true);
                // The new visibility is the inverse of the view's selected state: a selected
                // button hides the zone, an unselected one shows it.
                shortsEditorActivity.setSafeZoneVisible(!view.isSelected());
                return;
            case 7: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                shortsEditorActivity.cancelExport();
                return;
            }
            default: {
                List<Integer> list = ShortsEditorActivity.trimOptions;
                // While voice is busy the click stops the recording and leaves playback untouched;
                // otherwise it flips playWhenReady, and with no player it does nothing.
                if (shortsEditorActivity.isVoiceBusy()) {
                    shortsEditorActivity.stopVoiceRecording();
                    return;
                }
                CompositionPlayer player = shortsEditorActivity.getPlayer();
                if (player != null) {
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
