package app.callbacks2;

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Clip command of the timed-overlay panel (MainHandlerHolder), chosen by kind: 0 spans the clip over
 * the whole video, 1 (its delete button) removes it, and any other value (its chip in the tool row)
 * selects it.
 */
public final class ClipEditAction implements Function0 {
    public final int kind;
    public final MainHandlerHolder editor;
    public final TimedOverlay clip;

    public ClipEditAction(MainHandlerHolder editor, TimedOverlay clip, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.clip = clip;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        TimedOverlay clip = this.clip;
        switch (i) {
            case 0: {
                MainHandlerHolder editor = this.editor;
                // Order matters here: the clip is updated and the preview refreshed (which hands
                // the edit to the host) before the tool panel is rebuilt.
                editor.updateItem(clip.getId(), new TextInputLambda(editor, 1));
                editor.refreshAfterChange();
                VideoEditSimpleActivity videoEditSimpleActivity = (VideoEditSimpleActivity) editor.host.activity;
                videoEditSimpleActivity.rebuildToolPanel();
                return Unit.INSTANCE;
            }
            case 1: {
                this.editor.removeItem(clip.getId());
                return Unit.INSTANCE;
            }
            default: {
                this.editor.selectItem(Long.valueOf(clip.getId()));
                return Unit.INSTANCE;
            }
        }
    }
}
