/*
 * Renders one setup preview as a coroutine body: the selection, size, frame kind, fill mode and
 * scale captured at construction are passed unchanged to render on the renderer taken from the
 * activity's theme lazy, and its result is returned. create copies all captured values into a new
 * instance bound to the given continuation and stores the scope; invoke runs create and then
 * invokeSuspend with Unit.
 */
package app.garvavex;

import com.dalnetix.lily.live.activities.garvavex.GarvaVexSetupActivity;

import kotlin.Result;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.blur2.FillMode;
import app.coroutines.ViewFinder;
import app.drawing.FrameKind;
import app.scene.ThemeKit;
import logging.AppLog;

public final class LiveSetupPreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final GarvaVexSetupActivity activity;
    public final ThemeKit selection;
    public final int width;
    public final int height;
    public final FrameKind type;
    public final FillMode quality;
    public final float scale;

    /**
     * Every argument is stored as given; width and height are not checked here, so the renderer
     * receives whatever the caller passes.
     */
    public LiveSetupPreviewCoroutine(GarvaVexSetupActivity activity, ThemeKit selection, int width, int height, FrameKind type, FillMode quality, float scale, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.selection = selection;
        this.width = width;
        this.height = height;
        this.type = type;
        this.quality = quality;
        this.scale = scale;
    }

    @java.lang.Override
    public final Continuation create(Object createResult, Continuation continuation) {
        // Each call builds a fresh instance, so the captured values carry over but the scope and
        // continuation belong to that run only.
        LiveSetupPreviewCoroutine liveSetupPreviewCoroutine = new LiveSetupPreviewCoroutine(this.activity, this.selection, this.width, this.height, this.type, this.quality, this.scale, continuation);
        liveSetupPreviewCoroutine.scope = createResult;
        return liveSetupPreviewCoroutine;
    }

    @java.lang.Override
    public final Object invoke(Object p1, Object p2) {
        return ((LiveSetupPreviewCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @java.lang.Override
    public final Object invokeSuspend(Object invokeResult) {
        CoroutineScope it = (CoroutineScope) this.scope;
        ViewFinder.throwIfFailed(invokeResult);
        GarvaVexSetupActivity garvaVexSetupActivity = activity;
        ThemeKit selection = this.selection;
        int width = this.width;
        int height = this.height;
        FrameKind frameKind = this.type;
        FillMode quality = this.quality;
        float scale = this.scale;
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            GameSnapshotRenderer gameSnapshotRenderer = (GameSnapshotRenderer) garvaVexSetupActivity.getThemeLazy().getValue();
            // The renderer is fetched inside the try, so an error while the lazy initializes is
            // caught and handled like a render failure.
            result = gameSnapshotRenderer.render(selection, width, height, frameKind, quality, scale);
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = ViewFinder.wrapFailure(th);
        }
        if (result instanceof Result.Failure) {
            // Logging happens before the return, so a failed render leaves a log entry even though
            // callers only see null.
            Object[] objArr = new Object[0];
            AppLog.INSTANCE.getTree().log(objArr);
        }
        // Callers get null for a failed result and otherwise the rendered value; a render
        // failure never throws out of this body.
        if (result instanceof Result.Failure) {
            return null;
        }
        return result;
    }
}
