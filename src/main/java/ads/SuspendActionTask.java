/*
 * Runs one of eight coroutine bodies in a single class, each taking a millisecond value and one
 * receiver object, with taskId choosing the branch. A caller builds an instance, and invoke turns
 * it into a fresh copy through create before running invokeSuspend with Unit. Each branch is a
 * two-state machine. On the first entry it stores label 1 before its suspending call, so a later
 * resume skips the setup and continues from the stored result. Branch 5 reschedules itself by
 * launching a new instance, so one check task can run repeatedly.
 */
package ads;

import android.view.View;

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity;

import java.io.File;
import java.lang.ref.Reference;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

/** Suspend bodies for several callers that take a millisecond value; {@code taskId} picks the body. */
public final class SuspendActionTask extends r50.h_2 implements Function2 {
    /**
     * Resume state: 0 on first entry, 1 after the branch has suspended. Any other value makes
     * invokeSuspend throw.
     */
    public int label;
    public final int taskId;
    /**
     * Its meaning depends on the branch: a time value passed to a suspending call for most tasks,
     * a wait before checks for task 5, and a file-size threshold in bytes for the default branch.
     */
    public final long delayMs;
    /**
     * The receiver for the chosen task. create casts it to that task's type, so a mismatched input
     * fails there with a ClassCastException.
     */
    public final Object input;

    /**
     * Both constructors set the same four fields and differ only in argument order. create picks
     * whichever order each task uses.
     */
    public SuspendActionTask(long delayMs, Object input, Continuation continuation, int taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.delayMs = delayMs;
        this.input = input;
    }

    /**
     * Same fields as the other constructor, with input first.
     */
    public SuspendActionTask(Object input, long delayMs, Continuation continuation, int taskId) {
        super(2, continuation);
        this.taskId = taskId;
        this.input = input;
        this.delayMs = delayMs;
    }

    /**
     * Builds a new instance with the same taskId, delay and input plus the given continuation. Any
     * taskId outside 0 to 6 falls to the default branch and becomes 7.
     */
    @Override
    public final Continuation create(Object o, Continuation continuation) {
        switch (taskId) {
            case 0:
                return new SuspendActionTask(delayMs, (ShortsEditorActivity) input, continuation, 0);
            case 1:
                return new SuspendActionTask((com.moloco.sdk.internal.services.analytics.b_2) input, delayMs,
                        continuation, 1);
            case 2:
                return new SuspendActionTask(delayMs,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o_2) input, continuation, 2);
            case 3:
                return new SuspendActionTask(delayMs,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y0_2) input, continuation, 3);
            case 4:
                return new SuspendActionTask((d0.q0_2) input, delayMs, continuation, 4);
            case 5:
                return new SuspendActionTask(delayMs, (k20.a) input, continuation, 5);
            case 6:
                return new SuspendActionTask((w2.g_2) input, delayMs, continuation, 6);
            default:
                return new SuspendActionTask((CameraLiveActivity) input, delayMs, continuation, 7);
        }
    }

    /**
     * Always runs a freshly created copy rather than this instance, so each launch starts with
     * label 0.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope scope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        return ((SuspendActionTask) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (taskId) {
            case 0: {
                Object suspended = q50.a.COROUTINE_SUSPENDED;
                // The shared pattern: state 0 does the setup and suspends if needed, state 1
                // resumes with the stored result, and anything else is an invalid resume.
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    bj.f_2.a0(result);
                } else {
                    bj.f_2.a0(result);
                    this.label = 1;
                    // If the call finishes without suspending, control falls through to the
                    // capture at once instead of returning.
                    if (i60.f0_2.p(delayMs, this) == suspended) {
                        return suspended;
                    }
                }
                ShortsEditorActivity activity = (ShortsEditorActivity) input;
                // Reached only after the call with delayMs has completed, either directly or on
                // resume.
                activity.captureFrame(true);
                return Unit.INSTANCE;
            }
            case 1: {
                com.moloco.sdk.internal.services.analytics.b_2 command = (com.moloco.sdk.internal.services.analytics.b_2) input;
                Object suspended = q50.a.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    bj.f_2.a0(result);
                } else {
                    bj.f_2.a0(result);
                    com.moloco.sdk.internal.services.events.c_2 events = command.b;
                    String value = command.c.a.d;
                    this.label = 1;
                    // On resume, the result parameter carries this call's String value, which the
                    // shared line below forwards.
                    result = events.a(delayMs, com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a.a, value, this);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                command.a.a((String) result);
                return Unit.INSTANCE;
            }
            case 2: {
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    bj.f_2.a0(result);
                    // On resume the call's outcome is returned unchanged as this task's result.
                    return result;
                }
                bj.f_2.a0(result);
                androidx.work.g_2 action = new androidx.work.g_2(
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o_2) input, null, 18);
                this.label = 1;
                // label is set before the call, so if it suspends, the resume lands in state 1
                // above.
                return i60.f0_2.S(i60.f0_2.P(delayMs), action, this);
            }
            case 3: {
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    bj.f_2.a0(result);
                    return result;
                }
                bj.f_2.a0(result);
                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.g_2 action = new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.g_2(
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y0_2) input, null, 2);
                this.label = 1;
                // Same shape as task 2: the call's return value, whether the suspension marker or
                // a final value, becomes this task's result.
                return i60.f0_2.U(delayMs, action, this);
            }
            case 4: {
                Object suspended = q50.a.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    bj.f_2.a0(result);
                } else {
                    bj.f_2.a0(result);
                    d0.g1_2 target = ((d0.q0_2) input).q;
                    this.label = 1;
                    // Task 4 yields Unit whether the call suspends or returns directly.
                    if (target.c(delayMs, this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            }
            case 5: {
                k20.a checkTask = (k20.a) input;
                m20.b_2 processor = checkTask.a;
                u30.a executor = checkTask.g;
                Object suspended = q50.a.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    bj.f_2.a0(result);
                } else {
                    bj.f_2.a0(result);
                    // A delayMs of zero or less skips the wait, so rescheduled or immediate runs
                    // start checking straight away.
                    if (delayMs > 0L) {
                        this.label = 1;
                        if (i60.f0_2.p(delayMs, this) == suspended) {
                            return suspended;
                        }
                    }
                }

                try {
                    Reference anchorRef = checkTask.h;
                    // The anchor is held through a Reference. A missing reference or a cleared one
                    // ends the task through executor.c without running any check.
                    View anchor = anchorRef != null ? (View) anchorRef.get() : null;
                    if (anchor == null) {
                        i60.f0_2.n(executor.c);
                        return Unit.INSTANCE;
                    }

                    Iterator iterator = processor.c.iterator();
                    while (iterator.hasNext()) {
                        l20.a check = (l20.a) iterator.next();
                        boolean passed;
                        // A check that throws counts neither as passed nor failed; the loop moves
                        // to the next one.
                        try {
                            passed = check.a(anchor);
                        } catch (Throwable ignored) {
                            // A failing check is skipped.
                            continue;
                        }
                        // The first check that returns false ends this round through
                        // checkTask.c(), and the counter is not incremented.
                        if (!passed) {
                            checkTask.c();
                            return Unit.INSTANCE;
                        }
                    }

                    var config = processor.b;
                    // The counter rises only when every check passes. For example, with config.a
                    // equal to 3, the first two passing rounds reschedule and the third calls
                    // checkTask.b().
                    if (checkTask.f.incrementAndGet() >= config.a) {
                        checkTask.b();
                    } else {
                        long intervalMs = config.b;
                        // The next round is a new task-5 instance whose delayMs is the interval,
                        // so it waits before checking again.
                        if (intervalMs > 0L) {
                            i60.f0_2.n(executor.c);
                            i60.f0_2.F(executor, n60.m_2.a.h, null,
                                    new SuspendActionTask(intervalMs, checkTask, null, 5), 2);
                        } else {
                            // A non-positive interval cannot be scheduled, so the error is
                            // reported and handed to checkTask.a instead of looping.
                            c70.h0_2 error = new c70.h0_2(
                                    "Can't schedule check - intervalMs must be greater than 0", 3);
                            b20.b_2.c(checkTask.c, error);
                            checkTask.a(error);
                        }
                    }
                } catch (Throwable e) {
                    // Any other failure in the round ends the task the same way as a failed check.
                    checkTask.c();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Object suspended = q50.a.COROUTINE_SUSPENDED;
                int state = this.label;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    bj.f_2.a0(result);
                } else {
                    bj.f_2.a0(result);
                    // Like task 4, this yields Unit once the player call has completed.
                    u1.d_2 player = ((w2.g_2) input).b;
                    this.label = 1;
                    if (player.b(delayMs, this) == suspended) {
                        return suspended;
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                CameraLiveActivity activity = (CameraLiveActivity) input;
                int state = this.label;
                Exception error;
                if (state != 0) {
                    if (state != 1) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    try {
                        bj.f_2.a0(result);
                        return result;
                    } catch (Exception e) {
                        error = e;
                    }
                } else {
                    bj.f_2.a0(result);
                    try {
                        File file = activity.recordingFile;
                        // A null recording file counts as length 0, so it is returned as is unless
                        // delayMs is negative.
                        long len = 0L;
                        if (file != null) {
                            len = file.length();
                        }
                        // Only files above the size limit are processed; smaller ones are returned as is.
                        if (len > delayMs) {
                            // Example: with delayMs at 10,000,000 and a 12,000,000-byte recording,
                            // the file is handed to hw.b_2.a together with a callback built from
                            // the same limit.
                            File source = activity.recordingFile;
                            Intrinsics.checkNotNull(source);
                            bf.m_2 callback = new bf.m_2(delayMs, 6);
                            this.label = 1;
                            // Whatever that call returns, including the suspension marker, is
                            // returned, and a resume returns its result unchanged.
                            return hw.b_2.a(activity, source, callback, this, 4);
                        }
                        return activity.recordingFile;
                    } catch (Exception e) {
                        error = e;
                    }
                }
                // Any exception during setup or resume is printed, and the task yields null in
                // place of a file.
                error.printStackTrace();
                return null;
            }
        }
    }
}
