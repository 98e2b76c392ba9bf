/*
 * Holds an integer kind and four untyped slots (owner, target, callback, point), and run() casts
 * those slots to whatever types the chosen kind expects, so whoever builds a task must put
 * matching objects in each slot or a ClassCastException follows. Kinds 0 and 1 start a
 * tap-to-focus on two camera back ends, and kind 0 arms a 2500 ms focus-end timeout that
 * FocusEndCallback later cancels. Kinds 4 and 6 to 8 finish WorkManager progress writes, remote
 * worker results and service bindings. Other kinds compute a list diff, close a menu popup, start
 * an animation, hand items to listeners or release a pooled service. Kind 10 and the default kind
 * re-post themselves every 40 ms while a layout stays visible.
 */
package camera.control;

import ads.IndexedRunnable;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.recyclerview.widget.DiffUtil;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.multiprocess.RemoteWorkManagerClient;
import androidx.work.multiprocess.parcelable.ParcelableResult;

import app.accounts.ui.ChatDiffCallback2;
import app.ui.adapters.ChatDiffTask;
import app.cache.CallableTask;
import app.camera.AudioConfig;
import app.imaging.TypedDispatcher;
import app.live.actions.ActionOptions;
import app.live.actions.LayerItem;
import app.live.ui2.MusicControlPanel;
import app.network.ProgressUpdater;

import ads.animation.TwitchCategorySync;

import camera.action.RequestBuilder;
import camera.callback.CameraEventSink;
import camera.callback.MobileFuseMrecListener;
import camera.orchestrator.TaskScheduler;
import camera.session.PreviewSession;

import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity;
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;
import com.google.common.util.concurrent.ListenableFuture;
import com.moloco.sdk.acm.db.MetricsDb_Impl;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.engine.metering.Camera1MeteringTransform;
import com.otaliastudios.cameraview.engine.offset.Angles;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.metering.MeteringRegions;
import com.otaliastudios.cameraview.size.Size;

import dispatch3.MultiTaskRunnable;

import io.bidmachine.g2_2;

import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuation;

import menu.MenuPopupEntry;
import menu.SubMenuPopup;

import remote.RemoteCallback;
import remote.RemoteCallbacks;
import remote.RemoteService;
import remote.WorkerService;

import remotework.BinderDeathRecipient;
import remotework.BoundService;
import remotework.RemoteSession;
import remotework.RemoteWorkerConnector;
import remotework.WorkerRunner;

import service.Analytics;
import service.GameLiveHeader;
import service.RequestHandle;
import service.ServiceCallback;
import service.ServiceGroup;
import service.ServiceSession;
import service.ServiceTask;

import viewanim.ApiRequestSource;
import viewanim.AutoHideTask;
import viewanim.FeedTab;

// Runs one of several unrelated tasks, selected by kind.
public final class CameraTask implements Runnable {
    /**
     * Picks the branch in run(). The focus constructor fixes it at 1, and the other two
     * constructors take it from the caller.
     */
    public final int kind;
    /**
     * Slots are cast per kind. For example, kind 4 expects owner to be a ProgressUpdater, target a
     * UUID, callback a Data and point a SettableFuture.
     */
    public final Object owner;
    public final Object target;
    public final Object callback;
    public final Object point;

    /**
     * Always builds kind 1. The gesture goes in callback, the tap point in point and the metering
     * regions in target, which is exactly where case 1 reads them.
     */
    public CameraTask(CameraPreviewHolder cameraPreviewHolder, Gesture focusArea, PointF pointF,
            MeteringRegions meteringRegions) {
        this.kind = 1;
        this.owner = cameraPreviewHolder;
        this.callback = focusArea;
        this.point = pointF;
        this.target = meteringRegions;
    }

    /**
     * The argument order is owner, target, callback, point, and then kind.
     */
    public CameraTask(Object owner, Object target, Object callback, Object point, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.callback = callback;
        this.point = point;
    }

    /**
     * Takes the same slots, but with kind first and owner last, so callers using this form must
     * order their arguments differently from the other constructor.
     */
    public CameraTask(int kind, Object target, Object callback, Object point, Object owner, boolean z) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
        this.point = point;
        this.owner = owner;
    }

    /**
     * Blocks on the worker's SettableFuture in target, wraps the ListenableWorker.Result in a
     * ParcelableResult, passes it through g2_2.E and reports success to the RemoteCallback in
     * callback. The point slot holds the worker id string.
     */
    private void completeWithResult() {
        try {
            Throwable e;
            try {
                RemoteCallbacks.reportSuccess((RemoteCallback) this.callback, g2_2.E(new ParcelableResult(
                        (ListenableWorker.Result) ((SettableFuture) this.target).get())));
            } catch (ExecutionException e2) {
                e = e2;
                RemoteCallbacks.reportFailure((RemoteCallback) this.callback, e);
            } catch (InterruptedException e3) {
                e = e3;
                RemoteCallbacks.reportFailure((RemoteCallback) this.callback, e);
            } catch (CancellationException e4) {
                // A cancelled worker is also logged by its id before the failure is reported.
                // Execution and interruption errors are reported without logging.
                Logger.get().debug(WorkerRunner.TAG, "Worker (" + (String) this.point + ") was cancelled");
                RemoteCallbacks.reportFailure((RemoteCallback) this.callback, e4);
            }
        } finally {
            // Runs whatever the outcome, so the worker id is removed from the runner's futures map
            // under WorkerRunner.LOCK after success and after every failure.
            synchronized (WorkerRunner.LOCK) {
                ((WorkerRunner) this.owner).futures.remove((String) this.point);
            }
        }
    }

    /**
     * Waits for the RemoteService future, stores its binder on the BoundService and registers the
     * session's death recipient. It then hands the service to the owner's executor inside a
     * MultiTaskRunnable of kind 12.
     */
    private void bindService() {
        try {
            RemoteService workerService = (RemoteService) ((ListenableFuture) this.target).get();
            BinderDeathRecipient deathRecipient = ((BoundService) this.callback).deathRecipient;
            IBinder binder = workerService.asBinder();
            ((BoundService) this.callback).binder = binder;
            try {
                // linkToDeath throws RemoteException when the remote process has already died. In
                // that case the session's future fails and the recipient is unlinked, and the
                // NoSuchElementException for a recipient that was never registered is ignored.
                binder.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                ((BoundService) this.callback).future.setException(e);
                IBinder iBinder = ((BoundService) this.callback).binder;
                if (iBinder != null) {
                    try {
                        iBinder.unlinkToDeath(deathRecipient, 0);
                    } catch (NoSuchElementException e2) {
                    }
                }
            }
            ((RemoteWorkerConnector) this.owner).executor.execute(new MultiTaskRunnable(this, 12, workerService, false));
        } catch (ExecutionException | InterruptedException e3) {
            // Reached when the service future failed or the wait was interrupted. The original
            // throwable is logged and reported to the BoundService.
            Throwable th = e3;
            Logger.get().error(RemoteWorkerConnector.TAG, "Unable to bind to service", th);
            RemoteCallbacks.reportFailure((BoundService) this.callback, th);
        }
    }

    /**
     * Follows the same binding steps as bindService, for the RemoteSession side. A link failure
     * here also calls onBindingDied on the session, and the service is handed on inside a
     * MultiTaskRunnable of kind 13.
     */
    private void bindRemoteService() {
        try {
            WorkerService workManagerService = (WorkerService) ((ListenableFuture) this.target).get();
            BinderDeathRecipient deathRecipient = ((RemoteSession) this.callback).deathRecipient;
            IBinder binder = workManagerService.asBinder();
            ((RemoteSession) this.callback).binder = binder;
            try {
                binder.linkToDeath(deathRecipient, 0);
            } catch (RemoteException e) {
                ((RemoteSession) this.callback).future.setException(e);
                IBinder iBinder = ((RemoteSession) this.callback).binder;
                if (iBinder != null) {
                    try {
                        iBinder.unlinkToDeath(deathRecipient, 0);
                    } catch (NoSuchElementException e2) {
                    }
                }
                ((RemoteSession) this.callback).onBindingDied();
            }
            ((RemoteWorkManagerClient) this.owner).c.execute(new MultiTaskRunnable(this, 13, workManagerService, false));
        } catch (ExecutionException | InterruptedException e3) {
            // Unlike bindService, the caught exception is neither logged nor passed on. The
            // session gets a new RuntimeException with the same message, and the client's a() is
            // called afterwards.
            Logger.get().error(RemoteWorkManagerClient.i, "Unable to bind to service");
            RemoteCallbacks.reportFailure((RemoteSession) this.callback, new RuntimeException("Unable to bind to service"));
            ((RemoteWorkManagerClient) this.owner).a();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // This is the Camera1 path. When autofocus is unsupported, the task returns
                // without dispatching any focus event or arming a timeout.
                CameraController cameraController = (CameraController) this.owner;
                TaskScheduler scheduler = cameraController.scheduler;
                if (cameraController.cameraOptions.isAutoFocusSupported()) {
                    Angles previewRotator = cameraController.rotator;
                    Size surfaceSize = cameraController.surfaceSize;
                    // Builds a transform from the preview rotation and a fresh copy of the surface
                    // size, and the tap regions are mapped through it before being handed to the
                    // camera.
                    Camera1MeteringTransform focusHelper2 = new Camera1MeteringTransform(previewRotator,
                            new Size(surfaceSize.getWidth(), surfaceSize.getHeight()));
                    MeteringRegions regions = ((MeteringRegions) this.target).transform(focusHelper2);
                    Camera.Parameters parameters = cameraController.camera.getParameters();
                    // The camera reports how many focus and metering areas it accepts. Each list
                    // is set only when its maximum is positive, and that maximum is passed to
                    // regions.get.
                    int maxNumFocusAreas = parameters.getMaxNumFocusAreas();
                    int maxNumMeteringAreas = parameters.getMaxNumMeteringAreas();
                    if (maxNumFocusAreas > 0) {
                        parameters.setFocusAreas(regions.get(maxNumFocusAreas, focusHelper2));
                    }
                    if (maxNumMeteringAreas > 0) {
                        parameters.setMeteringAreas(regions.get(maxNumMeteringAreas, focusHelper2));
                    }
                    // Focus mode is switched to "auto" before the parameters are written back and
                    // before autoFocus() is called below.
                    parameters.setFocusMode("auto");
                    cameraController.camera.setParameters(parameters);
                    MobileFuseMrecListener eventDispatcher = cameraController.eventDispatcher;
                    ((CameraEventSink) eventDispatcher.eventSink).log(1, "dispatchOnFocusStart",
                            (Gesture) this.callback, (PointF) this.point);
                    ((CameraView) eventDispatcher.cameraView).post(new androidx.recyclerview.widget.f_2(
                            eventDispatcher, (PointF) this.point, (Gesture) this.callback));
                    // Cancelling first means only the newest tap's 2500 ms focus-end timeout can
                    // fire. FocusEndCallback cancels it again when the camera reports a result.
                    scheduler.cancel(0, "focus end");
                    scheduler.schedule(2500L, "focus end", new CallableTask(new IndexedRunnable(this, 10), 5), true);
                    try {
                        // autoFocus throws RuntimeException when the camera cannot start focusing.
                        // The error is only logged, and the focus-end timeout armed above stays
                        // scheduled.
                        cameraController.camera.autoFocus(new FocusEndCallback(this));
                        return;
                    } catch (RuntimeException e2) {
                        CameraHolder.LOG.log(3, "startAutoFocus:", "Error calling autoFocus", e2);
                        return;
                    }
                }
                return;
            case 1:
                // Second camera back end. It dispatches the focus start first, then runs a focus
                // session built from the metering regions through a RequestBuilder with a 5000 ms
                // timeout, and finally attaches a CameraRequest of kind 2 carrying that session.
                CameraPreviewHolder cameraPreviewHolder = (CameraPreviewHolder) this.owner;
                if (cameraPreviewHolder.cameraOptions.isAutoFocusSupported()) {
                    MobileFuseMrecListener eventDispatcher2 = cameraPreviewHolder.eventDispatcher;
                    ((CameraEventSink) eventDispatcher2.eventSink).log(1, "dispatchOnFocusStart",
                            (Gesture) this.callback, (PointF) this.point);
                    ((CameraView) eventDispatcher2.cameraView).post(new androidx.recyclerview.widget.f_2(
                            eventDispatcher2, (PointF) this.point, (Gesture) this.callback));
                    PreviewSession focusSession =
                            cameraPreviewHolder.createFocusSession((MeteringRegions) this.target);
                    RequestBuilder requestBuilder = new RequestBuilder(0);
                    requestBuilder.timeoutMillis = 5000L;
                    requestBuilder.session = focusSession;
                    requestBuilder.start(cameraPreviewHolder);
                    requestBuilder.addCallback(new CameraRequest(2, this, focusSession));
                    return;
                }
                return;
            case 2:
                // Removing ContinuationInterceptor from the context makes runBlocking use its own
                // event loop on the current thread instead of the caller's dispatcher. Any
                // throwable cancels the continuation rather than escaping run().
                CancellableContinuation cancellableContinuation2 = (CancellableContinuation) this.callback;
                try {
                    BuildersKt.runBlocking(((CoroutineContext) this.target).minusKey(ContinuationInterceptor.Key),
                            new TwitchCategorySync((MetricsDb_Impl) this.point, cancellableContinuation2,
                                    (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.m_2) this.owner,
                                    null, 23));
                } catch (Throwable th) {
                    cancellableContinuation2.cancel(th);
                }
                return;
            case 3:
                // The diff is computed on whatever thread runs this task, and only the finished
                // DiffResult is posted to the Handler's thread inside a ChatDiffTask.
                DiffUtil.DiffResult calculateDiff = DiffUtil.calculateDiff((ChatDiffCallback2) this.target);
                Handler handler = (Handler) this.callback;
                handler.post(new ChatDiffTask(this, calculateDiff));
                return;
            case 4:
                SettableFuture future = (SettableFuture) this.point;
                UUID uuid = (UUID) this.target;
                String uuid2 = uuid.toString();
                Logger logger = Logger.get();
                String str = ProgressUpdater.TAG;
                logger.debug(str, "Updating progress for " + uuid + " (" + ((Data) this.callback) + ")");
                WorkDatabase workDatabase = ((ProgressUpdater) this.owner).workDatabase;
                // The read and the insert share one transaction. endTransaction in the finally
                // commits only if setTransactionSuccessful was reached, so every error path rolls
                // back.
                workDatabase.beginTransaction();
                try {
                    WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(uuid2);
                    if (workSpec != null) {
                        // Progress is stored only while the spec is RUNNING. In any other state a
                        // warning is logged, but the future still completes with null and the
                        // transaction is marked successful.
                        if (workSpec.state == WorkInfo.State.RUNNING) {
                            WorkProgress workProgress = new WorkProgress(uuid2, (Data) this.callback);
                            workDatabase.workProgressDao().insert(workProgress);
                        } else {
                            Logger.get().warning(str, "Ignoring setProgressAsync(...). WorkSpec (" + uuid2 + ") is not in a RUNNING state.");
                        }
                        future.set(null);
                        workDatabase.setTransactionSuccessful();
                        return;
                    }
                    // A missing WorkSpec lands here. The throw is caught just below, so the caller
                    // sees it as the future's exception and the transaction is not marked
                    // successful.
                    throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                } catch (Throwable th2) {
                    Logger.get().error(str, "Error updating Worker progress", th2);
                    future.setException(th2);
                    return;
                } finally {
                    workDatabase.endTransaction();
                }
            case 5:
                SubMenuPopup popup = (SubMenuPopup) ((TypedDispatcher) this.owner).popup;
                MenuItemImpl menuEntry = (MenuItemImpl) this.callback;
                MenuPopupEntry popupEntry = (MenuPopupEntry) this.target;
                // closeImmediately is true only for the duration of closing the previous entry's
                // menu, and is reset straight after, so later closes see it false again.
                if (popupEntry != null) {
                    popup.closeImmediately = true;
                    popupEntry.menu.close(false);
                    popup.closeImmediately = false;
                }
                // The item's action is performed, with the flag value 4, only when the item is
                // enabled and has a submenu. Otherwise the task ends after the optional close.
                if (menuEntry.isEnabled() && menuEntry.hasSubMenu()) {
                    ((MenuBuilder) this.point).performItemAction(menuEntry, 4);
                    return;
                }
                return;
            case 6:
                completeWithResult();
                return;
            case 7:
                bindService();
                return;
            case 8:
                bindRemoteService();
                return;
            case 9:
                ApiRequestSource.prepareAnimation((View) this.target, (AutoHideTask) this.callback, (FeedTab) this.point);
                ((ValueAnimator) this.owner).start();
                return;
            case 10:
                // Copies the audio engine's left and right levels into the panel, skipping the
                // update while the engine is null. It re-posts itself every 40 ms, about 25
                // updates a second, only while the layout is visible (0 is View.VISIBLE), so
                // hiding the layout ends the loop.
                AudioConfig audioConfig = ((AudioLiveActivity) this.target).audioEngine;
                if (audioConfig != null) {
                    ((MusicControlPanel) this.owner).setLevels(audioConfig.leftLevel, audioConfig.rightLevel);
                }
                if (((LinearLayout) this.callback).getVisibility() == 0) {
                    ((Handler) this.point).postDelayed(this, 40L);
                    return;
                }
                return;
            // Kinds 11 to 13 all pass the same layer item, request handle and options on to a
            // receiver.
            case 11:
                ((Analytics) this.owner).process((LayerItem) this.target, (RequestHandle) this.callback,
                        (ActionOptions) this.point);
                return;
            case 12:
                ((GameLiveHeader) this.owner).listener.deliver((LayerItem) this.target, (RequestHandle) this.callback,
                        (ActionOptions) this.point);
                return;
            case 13:
                ServiceSession serviceSession = (ServiceSession) this.owner;
                // delivered is set before the listener runs, so it is already true even if the
                // listener throws.
                serviceSession.delivered = true;
                serviceSession.listener.deliver((LayerItem) this.target, (RequestHandle) this.callback,
                        (ActionOptions) this.point);
                return;
            case 14:
                // The refCount check and the cleanup both run under the group's monitor. Code
                // synchronized on the same group therefore never sees a closed task still listed
                // in entries.
                synchronized ((ServiceGroup) this.owner) {
                    // Only a task whose refCount is 0 is closed. A task still referenced is left
                    // untouched.
                    if (((ServiceCallback) this.target).refCount == 0) {
                        try {
                            ((ServiceTask) this.callback).close(this.point);
                        } finally {
                            ((ServiceGroup) this.owner).entries.remove((ServiceTask) this.callback);
                            // Removal sits in a finally, so a close that throws still drops the
                            // entry. When the last entry goes, the executor is shut down and set
                            // to null.
                            if (((ServiceGroup) this.owner).entries.isEmpty()) {
                                ((ServiceGroup) this.owner).executor.shutdown();
                                ((ServiceGroup) this.owner).executor = null;
                            }
                        }
                    }
                }
                return;
            default:
                // Same 40 ms polling loop as kind 10, but it reads the camera live activity's
                // meter controller.
                AudioConfig audioConfig2 = ((CameraLiveActivity) this.target).audioMeterController;
                if (audioConfig2 != null) {
                    ((MusicControlPanel) this.owner).setLevels(audioConfig2.leftLevel, audioConfig2.rightLevel);
                }
                if (((LinearLayout) this.callback).getVisibility() == 0) {
                    ((Handler) this.point).postDelayed(this, 40L);
                    return;
                }
                return;
        }
    }
}
