/*
 * Runnable whose kind selects one deferred action on target, with value as the action's int
 * argument. Actions cover scrolling, camera preview values, notification cancelling, font failure
 * callbacks, init listeners, session listeners, stream message requests and span-limit requests.
 * Each constructor sets kind, target and value once, and run only reads them.
 */
package app.tasks;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.common.base.Preconditions;

import app.callbacks.CallbackHolder;
import app.camera.CameraController;
import app.checks.Checks;
import app.fonts.FontLoadCallback;
import app.init.InitListener;
import app.listeners.SessionListener;
import camera.control.CameraPreviewHolder;
import app.session.SessionRunner;
import app.stream.SceneSetupPanel;
import app.stream.SpanLimit;
import app.stream.StreamState;
import app.trace.TraceMarks;
import app.trace.TraceTask;
import app.transport.TransportState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TaskRunnable implements Runnable {

    public final int kind;

    public final int value;

    public final Object target;

    public TaskRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    public TaskRunnable(int value, CacheManager cacheManager) {
        this.kind = 0;
        this.value = value;
        this.target = cacheManager;
    }

    /**
     * Kind 4 copies the list, so later changes to the caller's list do not change who is notified.
     * A null list fails the check before the copy.
     */
    public TaskRunnable(List list, int value, Throwable error) {
        this.kind = 4;
        Checks.checkNotNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int arg = this.value;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((RecyclerView) obj).smoothScrollToPosition(arg);
                return;
            case 1:
                CameraPreviewHolder cameraPreviewHolder = (CameraPreviewHolder) obj;
                CameraController cameraController = cameraPreviewHolder.controller;
                // A level of 2 or more together with a ready holder lets the value apply at once;
                // otherwise it is kept as pendingValue.
                int level = cameraController.state.level;
                if (level < 2 || !cameraPreviewHolder.isReady()) {
                    // A non-positive value falls back to 35
                    cameraPreviewHolder.pendingValue = arg <= 0 ? 35 : arg;
                    // Refresh happens only when the level is already at least 2 and the holder was
                    // merely not ready. For example, level 3, not ready, value 0 stores 35 and
                    // refreshes; level 1 stores the value with no refresh.
                    if (cameraController.state.level >= 2) {
                        cameraPreviewHolder.refresh();
                        return;
                    }
                    return;
                }
                cameraPreviewHolder.applyValue(arg);
                return;
            case 2:
                ((SystemForegroundService) obj).mNotificationManager.cancel(arg);
                return;
            case 3:
                // The holder's callback may be null, in which case the failure is dropped.
                FontLoadCallback fontLoadCallback = (FontLoadCallback) ((CallbackHolder) obj).callback;
                if (fontLoadCallback != null) {
                    fontLoadCallback.onFontRetrievalFailed(arg);
                    return;
                }
                return;
            case 4:
                ArrayList arrayList = (ArrayList) obj;
                int size = arrayList.size();
                // A value of 1 means success and calls onInitialized on every listener; any other
                // value, for example 0 or 2, calls onFailed.
                if (arg != 1) {
                    for (int index = 0; index < size; index++) {
                        ((InitListener) arrayList.get(index)).onFailed();
                    }
                    return;
                }
                for (int index = 0; index < size; index++) {
                    ((InitListener) arrayList.get(index)).onInitialized();
                }
                return;
            case 5:
                // Every listener of the runner's owner receives the same state value in iteration
                // order.
                Iterator it = ((SessionRunner) obj).owner.listeners.iterator();
                while (it.hasNext()) {
                    ((SessionListener) it.next()).onStateChanged(arg);
                }
                return;
            case 6:
                StreamState streamState = (StreamState) obj;
                try {
                    TraceMarks.startTask();
                    try {
                        TraceTask task = TraceMarks.TASK;
                        task.getClass();
                        SceneSetupPanel sceneSetupPanel = streamState.panel;
                        int count = arg;
                        sceneSetupPanel.getClass();
                        // A count of 0 or less throws IllegalArgumentException, which the outer
                        // catch routes to onFailure.
                        Preconditions.checkArgument(count > 0, "numMessages must be > 0");
                        if (!sceneSetupPanel.isClosed()) {
                            // Count is added to pendingCount before flush, so the flush sees the
                            // new total; a closed panel ignores the request.
                            sceneSetupPanel.pendingCount += count;
                            sceneSetupPanel.flush();
                        }
                        return;
                    } catch (Throwable error) {
                        // The trace step in this catch is wrapped so any error it raises is
                        // attached to the original as suppressed, not replacing it.
                        try {
                            TraceMarks.TASK.getClass();
                        } catch (Throwable suppressed) {
                            error.addSuppressed(suppressed);
                        }
                        throw error;
                    }
                } catch (Throwable failure) {
                    ((TransportState) streamState).onFailure(failure);
                    return;
                }
            default:
                ((SpanLimit) obj).delegate.request(arg);
                return;
        }
    }
}
