/*
 * A suspend lambda that hides or shows a named element of a MelviBexController. It looks the name
 * up and logs under "hide" or "show", with "VisibilityChanger" as the expected type, when the
 * result is null or not an AdElement. Otherwise it posts a VisibilityRunnable with kind 0 or 1,
 * passing along the anchor controller and the optional duration. create keeps state 0 and turns
 * any other value into 1.
 */
package app.melvibex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.coroutines.ViewFinder;
import app.util3.MainThread;
import app.elements.AdElement;

public final class VisibilityCoroutine extends SuspendLambda
implements Function2<Object, Object, Object> {
    /**
     * State 0 hides and any other state shows.
     */
    public final int state;
    public final MelviBexController controller;
    public final String name;
    /**
     * A second controller handed to VisibilityRunnable, which passes it to applyVisibility in
     * place of controller.
     */
    public final MelviBexController anchor;
    /**
     * Only whether it is null matters downstream, because VisibilityRunnable turns a non-null
     * duration into a true flag and never reads the number.
     */
    public final Integer duration;

    public VisibilityCoroutine(MelviBexController controller,
        String name, Continuation continuation, MelviBexController anchor, Integer duration, int state) {
        super(2, continuation);
        this.state = state;
        this.controller = controller;
        this.name = name;
        this.anchor = anchor;
        this.duration = duration;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.state) {
        case 0:
            return new VisibilityCoroutine(
                this.controller,
                this.name,
                continuation,
                this.anchor,
                this.duration,
                0
            );

        default:
            return new VisibilityCoroutine(
                this.controller,
                this.name,
                continuation,
                this.anchor,
                this.duration,
                1
            );

        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.state) {
        case 0:
            return ((VisibilityCoroutine)
            this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);

        default:
            return ((VisibilityCoroutine)
            this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);

        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.state) {
        case 0:
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ViewFinder.throwOnFailure(obj);
            // The lookup uses controller, not anchor.
            Object object = this.controller.findElement(this.name);
            if (object == null) {
                MelviBexController.logNotFound(
                    this.controller,
                    "hide",
                    this.name
                );
            } else if (AdElement.class.isInstance(object)) {
                if (AdElement.class.isInstance(object)) {
                    // Kind 0 makes VisibilityRunnable call applyVisibility with false, paired with
                    // a ProgressVisibilityRunnable of kind 0.
                    MainThread.post(new VisibilityRunnable(
                        object,
                        this.anchor,
                        this.duration,
                        0
                    ));
                }
            } else {
                MelviBexController.logWrongType(
                    this.controller,
                    "hide",
                    this.name,
                    "VisibilityChanger"
                );
            }
            return Unit.INSTANCE;
        default:
            coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ViewFinder.throwOnFailure(obj);
            object = this.controller.findElement(this.name);
            if (object == null) {
                MelviBexController.logNotFound(
                    this.controller,
                    "show",
                    this.name
                );
            } else if (AdElement.class.isInstance(object)) {
                if (AdElement.class.isInstance(object)) {
                    // Kind 1 makes VisibilityRunnable call applyVisibility with true, paired with
                    // a ProgressVisibilityRunnable of kind 1.
                    MainThread.post(new VisibilityRunnable(
                        object,
                        this.anchor,
                        this.duration,
                        1
                    ));
                }
            } else {
                MelviBexController.logWrongType(
                    this.controller,
                    "show",
                    this.name,
                    "VisibilityChanger"
                );
            }
            return Unit.INSTANCE;

        }
    }
}
