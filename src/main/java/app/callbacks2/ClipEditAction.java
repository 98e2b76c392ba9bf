package app.callbacks2;

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;

import deferred.DeferredCall;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Deferred clip command chosen by kind: 0 updates the clip and refreshes, 1 duplicates it, and any
 * other value deletes it.
 */
public final class ClipEditAction implements Function0 {
    public final int kind;
    public final SpanLimit editor;
    public final OverlayItem clip;

    public ClipEditAction(SpanLimit editor, OverlayItem clip, int kind) {
        this.kind = kind;
        this.editor = editor;
        this.clip = clip;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        OverlayItem clip = this.clip;
        switch (i) {
            case 0: {
                SpanLimit spanLimit = this.editor;
                // Order matters here: the clip is updated, the preview refreshed and pending
                // deferred work flushed before the tool panel is rebuilt.
                spanLimit.updateClip(clip.position, new TextInputLambda(spanLimit, 1));
                spanLimit.refreshPreview();
                DeferredCall deferredCall = spanLimit.deferredCall;
                deferredCall.flush();
                VideoEditSimpleActivity videoEditSimpleActivity = (VideoEditSimpleActivity) deferredCall.activity;
                Set set = VideoEditSimpleActivity.rotateAndCropTools;
                videoEditSimpleActivity.rebuildToolPanel();
                return Unit.INSTANCE;
            }
            case 1: {
                this.editor.duplicateClip(clip.position);
                return Unit.INSTANCE;
            }
            default: {
                // Every kind other than 0 and 1 deletes the clip.
                this.editor.deleteClip(clip.position);
                return Unit.INSTANCE;
            }
        }
    }
}
