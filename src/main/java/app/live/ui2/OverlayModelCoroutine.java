/*
 * Applies camera-screen settings that arrive as values. One suspend lambda class serves six kinds,
 * chosen by mode: text overlay, image overlay, filter, video frame, caption text and poll. create
 * makes a new instance with the same activity and mode and stores the incoming value in L$0.
 * invoke casts the value for its mode, calls create and runs invokeSuspend directly. invokeSuspend
 * then reads L$0 back and either applies it to the activity at once or launches further work in
 * the activity's lifecycle scope.
 */
package app.live.ui2;

import androidx.lifecycle.LifecycleOwnerKt;

import app.binding.ChatScreenBinding;
import app.coroutines.ViewFinder;
import app.discover.LiveSuspendTask;
import app.graphics.blend.ToastHelper;
import app.ui6.LiveStreamCoroutine;

import coroutines.CoroutineLauncher;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;
import com.dalnetix.lily.live.model.CreatePollModel;
import com.dalnetix.lily.live.model.FilterModel;
import com.dalnetix.lily.live.model.ImageOverlayModel;
import com.dalnetix.lily.live.model.TextOverlayModel;
import com.dalnetix.lily.live.model.VideoFrameModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class OverlayModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public /* synthetic */ Object L$0;
    public final /* synthetic */ CameraLiveActivity activity;
    /**
     * Chooses the value type and the action: 0 text overlay, 1 image overlay, 2 filter, 3 video
     * frame, 4 caption string, and any other value a poll.
     */
    public final int mode;

    public OverlayModelCoroutine(CameraLiveActivity cameraLiveActivity, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.activity = cameraLiveActivity;
    }


    @Override
    public Continuation create(Object obj, Continuation continuation) {
        // Each case copies its own mode, but the default case pins it to 5, so any mode above 4
        // also behaves as the poll handler in later steps.
        switch (this.mode) {
            case 0: {
                OverlayModelCoroutine coroutine = new OverlayModelCoroutine(
                        this.activity, continuation, 0
                );
                coroutine.L$0 = obj;
                return coroutine;
            }
            case 1: {
                OverlayModelCoroutine coroutine = new OverlayModelCoroutine(
                        this.activity, continuation, 1
                );
                coroutine.L$0 = obj;
                return coroutine;
            }
            case 2: {
                OverlayModelCoroutine coroutine = new OverlayModelCoroutine(
                        this.activity, continuation, 2
                );
                coroutine.L$0 = obj;
                return coroutine;
            }
            case 3: {
                OverlayModelCoroutine coroutine = new OverlayModelCoroutine(
                        this.activity, continuation, 3
                );
                coroutine.L$0 = obj;
                return coroutine;
            }
            case 4: {
                OverlayModelCoroutine coroutine = new OverlayModelCoroutine(
                        this.activity, continuation, 4
                );
                coroutine.L$0 = obj;
                return coroutine;
            }
            default: {
                OverlayModelCoroutine coroutine = new OverlayModelCoroutine(
                        this.activity, continuation, 5
                );
                coroutine.L$0 = obj;
                return coroutine;
            }
        }
    }
    @org.jetbrains.annotations.Nullable
    public final Object invoke(Object obj, Object obj2) {
        // The cast must match the mode; a value of another type fails with ClassCastException
        // before create runs.
        switch (this.mode) {
            case 0:
                return ((OverlayModelCoroutine) create((TextOverlayModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((OverlayModelCoroutine) create((ImageOverlayModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((OverlayModelCoroutine) create((FilterModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((OverlayModelCoroutine) create((VideoFrameModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 4:
                return ((OverlayModelCoroutine) create((String) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((OverlayModelCoroutine) create((CreatePollModel) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }


    @Override
    public Object invokeSuspend(Object obj) {


        // L$0 is set only by create, so invokeSuspend depends on being called on the copy that
        // create returned.
        switch (mode) {
            case 0: {
                TextOverlayModel textOverlayModel = (TextOverlayModel) L$0;
                // In every branch, throwOnFailure checks the resume value before anything on the
                // activity is changed.
                ViewFinder.throwOnFailure(obj);
                CameraLiveActivity.applyTextOverlay(activity, textOverlayModel);
                return Unit.INSTANCE;
            }
            case 1: {
                ImageOverlayModel image = (ImageOverlayModel) L$0;
                ViewFinder.throwOnFailure(obj);

                // The image is not handled inline here; it goes to a separate coroutine launched
                // in the activity's lifecycle scope.
                LiveStreamCoroutine p2 = new LiveStreamCoroutine(
                        image, activity, null, 16
                );
                CoroutineLauncher.launch(
                        LifecycleOwnerKt.getLifecycleScope(activity),
                        null,
                        null,
                        p2,
                        3
                );
                return Unit.INSTANCE;
            }

            case 2: {
                FilterModel filterModel = (FilterModel) L$0;
                ViewFinder.throwOnFailure(obj);
                activity.applyFilter(filterModel);
                return Unit.INSTANCE;
            }
            case 3: {
                VideoFrameModel videoFrame = (VideoFrameModel) L$0;
                ViewFinder.throwOnFailure(obj);
                // The video frame is likewise handed to a task launched in the lifecycle scope.
                LiveSuspendTask liveSuspendTask = new LiveSuspendTask(
                        activity, videoFrame, null, 14
                );
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, liveSuspendTask, 3);
                return Unit.INSTANCE;
            }
            case 4: {
                // The caption string is written straight into the binding's captionThree view.
                String text = (String) L$0;
                ViewFinder.throwOnFailure(obj);
                ((ChatScreenBinding) activity.getBinding()).captionThree.setText(text);
                return Unit.INSTANCE;
            }
            default: {
                CreatePollModel poll = (CreatePollModel) this.L$0;
                ViewFinder.throwOnFailure(obj);
                // The poll is only stored on the activity here. The badge background is changed,
                // and the toast tells the user the poll will be created when streaming starts.
                activity.createPollModel = poll;
                ((ChatScreenBinding) activity.getBinding()).iconBadge.setBackgroundResource(R.drawable.bg_circle_action_button);
                ToastHelper.show(activity, "The poll will be created when you start live streaming");
                return Unit.INSTANCE;
            }
        }
    }
}
