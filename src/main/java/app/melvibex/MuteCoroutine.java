/*
 * A suspend lambda that mutes or unmutes a named element of a MelviBexController. invokeSuspend
 * looks the name up with findElement. A null result or a non-MuteTarget is logged as not-found or
 * wrong-type. Otherwise a MuteRunnable carrying the value and the matching kind is posted to the
 * main thread. create and invoke rebuild a copy bound to the new continuation before running it.
 */
package app.melvibex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.coroutines.ViewFinder;
import app.icons.MuteTarget;
import app.util3.MainThread;

/**
 * State 0 mutes and any other state unmutes.
 */
public final class MuteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int state;
    public final MelviBexController controller;
    public final String name;
    /**
     * Forwarded to MuteTarget without unboxing, so this class never reads the number.
     */
    public final Integer value;

    public MuteCoroutine(MelviBexController
    controller, String name, Continuation continuation, Integer value, int state) {
        super(2, continuation);
        this.state = state;
        this.controller = controller;
        this.name = name;
        this.value = value;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Any state other than 0 becomes 1 in the copy, so the copy that runs always has state 0
        // or 1.
        switch (this.state) {
        case 0:
            return new MuteCoroutine(
                this.controller,
                this.name,
                continuation,
                this.value,
                0
            );

        default:
            return new MuteCoroutine(
                this.controller,
                this.name,
                continuation,
                this.value,
                1
            );

        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.state) {
            // State 0 and every value except 1 share this arm. Both arms behave the same because
            // create carries the state over.
            case 0:
            default:
                return ((MuteCoroutine)
                this.create((CoroutineScope)object,
                (Continuation)object2)).invokeSuspend(Unit.INSTANCE);

            case 1:
                return ((MuteCoroutine)
                this.create((CoroutineScope)object,
                (Continuation)object2)).invokeSuspend(Unit.INSTANCE);

        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.state) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(object);
                Object element = this.controller.findElement(this.name);
                // A missing name is logged under "mute". An element that is not a MuteTarget is
                // logged with "Mutable" as the expected type.
                if (element == null) {
                    MelviBexController.logNotFound(
                        this.controller,
                        "mute",
                        this.name
                    );
                } else if (MuteTarget.class.isInstance(element)) {
                    if (MuteTarget.class.isInstance(element)) {
                        // Kind 0 makes MuteRunnable call mute on the main thread.
                        MainThread.post(
                            new MuteRunnable(element, this.value, 0)
                        );
                    }
                } else {
                    MelviBexController.logWrongType(
                        this.controller,
                        "mute",
                        this.name,
                        "Mutable"
                    );
                }
                return Unit.INSTANCE;

            default:
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(object);
                object = this.controller.findElement(this.name);
                // Same lookup and logging as the mute branch, but under "unmute".
                if (object == null) {
                    MelviBexController.logNotFound(
                        this.controller,
                        "unmute",
                        this.name
                    );
                } else if (MuteTarget
                .class.isInstance(object)) {
                    if (MuteTarget.class.isInstance(object)) {
                        // Kind 1 makes MuteRunnable call unmute.
                        MainThread.post(
                            new MuteRunnable(object, this.value, 1)
                        );
                    }
                } else {
                    MelviBexController.logWrongType(
                        this.controller,
                        "unmute",
                        this.name,
                        "Mutable"
                    );
                }
                return Unit.INSTANCE;

        }
    }
}
