/*
 * Builds the layout editor's preview as a coroutine body: it finds the kit for the activity's
 * current layout id, pairs the kit's items, renders a background bitmap, and returns kit, items
 * and bitmap as a Triple. create copies the captured activity and scale into a new instance bound
 * to the given continuation and stores the scope, and invoke runs create and then invokeSuspend
 * with Unit. Any throwable from the lookup or rendering is caught, wrapped as a failure and
 * logged, and the body then returns null.
 */
package app.garvavex;

import android.graphics.Bitmap;

import com.dalnetix.lily.live.activities.garvavex.GameLayoutEditorActivity;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.blur2.FillMode;
import app.coroutines.ViewFinder;
import app.scene.KitRepository;
import app.scene.ThemeKit;
import logging.AppLog;

public final class LayoutPreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;
    public final GameLayoutEditorActivity activity;
    public final float scale;

    public LayoutPreviewCoroutine(GameLayoutEditorActivity activity, float scale, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.scale = scale;
    }

    @java.lang.Override
    public final Continuation create(Object createResult, Continuation continuation) {
        LayoutPreviewCoroutine layoutPreviewCoroutine = new LayoutPreviewCoroutine(this.activity, this.scale, continuation);
        layoutPreviewCoroutine.scope = createResult;
        return layoutPreviewCoroutine;
    }

    @java.lang.Override
    public final Object invoke(Object p1, Object p2) {
        return ((LayoutPreviewCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @java.lang.Override
    public final Object invokeSuspend(Object invokeResult) {
        Triple triple;
        CoroutineScope it = (CoroutineScope) this.scope;
        ViewFinder.throwIfFailed(invokeResult);
        GameLayoutEditorActivity gameLayoutEditorActivity = activity;
        Lazy rendererLazy = gameLayoutEditorActivity.getOverlayLazy();
        float scale = this.scale;
        Object result = null;
        try {
            Result.Companion companion = Result.Companion;
            GameSnapshotRenderer gameSnapshotRenderer = (GameSnapshotRenderer) rendererLazy.getValue();
            String layoutId = gameLayoutEditorActivity.currentLayoutId();
            ThemeKit kit = ((KitRepository) gameSnapshotRenderer.getKits().getValue()).findKit(layoutId);
            // A missing kit is not a failure: the triple is null, nothing is logged, and the
            // caller gets null just as for a thrown error.
            if (kit == null) {
                triple = null;
            } else {
                ArrayList pairItems = ((GameSnapshotRenderer) rendererLazy.getValue()).pairItems(kit);
                GameSnapshotRenderer gameSnapshotRenderer2 = (GameSnapshotRenderer) rendererLazy.getValue();
                // Size follows orientation, so landscape renders 1280 by 720 and portrait 720 by
                // 1280; the fill mode comes from the activity's bottom bar lazy, and scale is the
                // value captured at construction.
                Bitmap buildBackground = gameSnapshotRenderer2.buildBackground(kit, gameLayoutEditorActivity.isLandscape() ? 1280 : 720, gameLayoutEditorActivity.isLandscape() ? 720 : 1280, (FillMode) gameLayoutEditorActivity.getBottomBarLazy().getValue(), scale);
                triple = new Triple(kit, pairItems, buildBackground);
            }
            result = triple;
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            // Catching Throwable keeps any error from the renderer inside this body, so it reaches
            // the failure check below instead of escaping.
            result = ViewFinder.wrapFailure(th);
        }
        if (result instanceof Result.Failure) {
            gameLayoutEditorActivity.currentLayoutId();
            Object[] objArr = new Object[0];
            AppLog.INSTANCE.getTree().log(objArr);
        }
        // Callers get null for a failed result and otherwise the triple, which is itself null
        // when no kit was found.
        if (result instanceof Result.Failure) {
            return null;
        }
        return result;
    }
}
