/*
 * A suspend lambda with two behaviours chosen by state. State 0 asks a named element to repeat,
 * and any other state unlocks its visibility. Each looks the name up on the MelviBexController and
 * logs not-found or wrong-type with "Repeatable" or "VisibilityChanger" as the expected type.
 * Otherwise it posts a TaskRunnable to the main thread, kind 4 for repeat or kind 9 for unlock.
 * create turns any state other than 0 into 1 for the copy that runs.
 */
package app.melvibex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.coroutines.ViewFinder;
import app.icons.RepeatTarget;
import app.util3.MainThread;
import app.elements.AdElement;

public final class RepeatCoroutine extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final int state;
    public final MelviBexController controller;
    public final String name;

    public RepeatCoroutine(MelviBexController controller,
        String name, Continuation continuation, int state) {
        super(2, continuation);
        this.state = state;
        this.controller = controller;
        this.name = name;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.state) {
        case 0:
            return new RepeatCoroutine(
                this.controller,
                this.name,
                continuation,
                0
            );

        default:
            return new RepeatCoroutine(
                this.controller,
                this.name,
                continuation,
                1
            );

        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.state) {
        case 0:
            return ((RepeatCoroutine)
            this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);

        default:
            return ((RepeatCoroutine)
            this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);

        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.state) {
        case 0:
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ViewFinder.throwOnFailure(object);
            MelviBexController melviBexController = this.controller;
            String string = this.name;
            object = melviBexController.findElement(string);
            // A missing name is logged under the action "repeat".
            if (object == null) {
                MelviBexController.logNotFound(
                    melviBexController,
                    "repeat",
                    string
                );
            } else if (RepeatTarget
                .class.isInstance(object)) {
                if (RepeatTarget
                .class.isInstance(object)) {
                    // TaskRunnable kind 4 calls RepeatTarget.repeat on the main thread.
                    MainThread.post(new TaskRunnable(
                        object,
                        4
                    ));
                }
            } else {
                MelviBexController.logWrongType(
                    melviBexController,
                    "repeat",
                    string,
                    "Repeatable"
                );
            }
            return Unit.INSTANCE;

        default:
            coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ViewFinder.throwOnFailure(object);
            object = this.controller.findElement(this.name);
            if (object == null) {
                MelviBexController.logNotFound(
                    this.controller,
                    "unlockVisibility",
                    this.name
                );
            } else if (AdElement.class.isInstance(object)) {
                if (AdElement.class.isInstance(object)) {
                    // Kind 9 clears locked and reapplies storedVisible, the reverse of
                    // DeferredVisibilityRunnable, which locks after setting visibility.
                    MainThread.post(new TaskRunnable(
                        object,
                        9
                    ));
                }
            } else {
                MelviBexController.logWrongType(
                    this.controller,
                    "unlockVisibility",
                    this.name,
                    "VisibilityChanger"
                );
            }
            return Unit.INSTANCE;

        }
    }
}
