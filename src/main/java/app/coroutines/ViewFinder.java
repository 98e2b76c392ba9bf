package app.coroutines;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.viewbinding.ViewBindings;

import app.blur2.FillRect;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.Job;

/**
 * View lookups of the hand-written view bindings: each finds the view with the given id among the
 * children of the root (the root itself is not matched), or returns null. Also the Result failure
 * helpers of the hand-written coroutines and the centre fit/crop geometry of the snapshot renderer.
 */
public final class ViewFinder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ViewFinder() {
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(int id, View rootView) {
        return (T) ViewBindings.findChildViewById(rootView, id);
    }

    @Nullable
    public static <T extends View> T findChildView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    @Nullable
    public static <T extends View> T find(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    @Nullable
    public static <T extends View> T findView(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    @Nullable
    public static <T extends View> T findViewById(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    @Nullable
    public static <T extends View> T findChild(int id, View rootView) {
        return findChildViewById(id, rootView);
    }

    /** Throws the exception held by a failed Result value; any other value passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void throwIfFailed(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static void verify(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** A failed Result value holding {@code error}. */
    public static Object createFailure(Throwable error) {
        return ResultKt.createFailure(error);
    }

    public static Object wrapFailure(Throwable error) {
        return ResultKt.createFailure(error);
    }

    public static float[] cloneMatrix(float[] matrix) {
        return matrix.clone();
    }

    /** Runs the task now on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /**
     * Runs {@code presenter} for the screen {@code context} once its lifecycle {@code scope} is started (the camera
     * live screen's overlay button, CameraActionLambda kind 4); a failure is tried again, {@code attempts} times in
     * all, then logged under {@code tag}.
     */
    public static Job launchWithRetry(LifecycleCoroutineScope scope, Context context, int attempts, Runnable presenter, String tag) {
        return scope.launchWhenStarted((coroutineScope, continuation) -> {
            for (int attempt = 1; ; attempt++) {
                try {
                    presenter.run();
                    break;
                } catch (RuntimeException e) {
                    if (attempt >= attempts) {
                        Log.w(tag, "could not present on " + context, e);
                        break;
                    }
                }
            }
            return Unit.INSTANCE;
        });
    }

    /** The activity behind {@code context} (through its wrappers); else the fallback, else the context itself. */
    public static Context findDialogContext(Context context, Context fallback) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return fallback != null ? fallback : context;
    }

    /** True when a source of this size can be scaled to cover the output: both non-empty and of the same orientation. */
    public static boolean coversAspect(int srcWidth, int srcHeight, int width, int height) {
        return srcWidth > 0 && srcHeight > 0 && width > 0 && height > 0 && (srcWidth >= srcHeight) == (width >= height);
    }

    /** The source scaled to fit inside width x height, centred (e.g. 100x50 in 200x200 gives 0,50 200x100). */
    public static FillRect fitCenter(int srcWidth, int srcHeight, int width, int height) {
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new FillRect(0, 0, width, height);
        }
        float scale = Math.min(width / (float) srcWidth, height / (float) srcHeight);
        int w = Math.round(srcWidth * scale);
        int h = Math.round(srcHeight * scale);
        return new FillRect((width - w) / 2, (height - h) / 2, w, h);
    }

    /** The largest centred part of {@code src} with the aspect of width x height. */
    public static FillRect cropCenter(FillRect src, int width, int height) {
        if (width <= 0 || height <= 0) {
            return src;
        }
        int w = src.width;
        int h = Math.round(w * height / (float) width);
        if (h > src.height) {
            h = src.height;
            w = Math.round(h * width / (float) height);
        }
        return new FillRect(src.left + (src.width - w) / 2, src.top + (src.height - h) / 2, w, h);
    }
}
