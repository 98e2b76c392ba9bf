/*
 * One suspend lambda class that serves three jobs, chosen by state. State 0 looks up a named
 * element on a MelviBexController and posts an ActionPayload when the element is an IconEvent.
 * State 1 extracts a frame from a Uri at the timestamp. Any other state loads VODs around a
 * TwitchVod's creation time. create copies the receiver, argument and timestamp into a new
 * instance bound to the continuation, and invoke runs that copy at once. No branch returns
 * COROUTINE_SUSPENDED.
 */
package app.melvibex;

import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.coroutines.ViewFinder;
import app.items.SavedVideoController;
import app.items.VideoFrameExtractor;
import app.accountlink.VodsViewModel;
import app.twitch.TwitchVod;
import app.icons.IconEvent;
import app.util3.MainThread;

public final class CommandCoroutine extends SuspendLambda
implements Function2 {
    /**
     * Selects the branch in create and invokeSuspend: 0, 1, or any other value for the VOD branch.
     */
    public final int state;
    public final Object receiver;
    public final Object argument;
    public final long timestamp;

    /**
     * Used for states 1 and 2. State 0 uses the other constructor, whose parameter order differs.
     */
    public CommandCoroutine(Object receiver, Object argument, long timestamp, Continuation continuation, int state) {
        super(2, continuation);
        this.state = state;
        this.receiver = receiver;
        this.argument = argument;
        this.timestamp = timestamp;
    }

    public CommandCoroutine(MelviBexController controller, String name, Continuation continuation, long timestamp) {
        super(2, continuation);
        this.state = 0;
        this.receiver = controller;
        this.argument = name;
        this.timestamp = timestamp;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The casts here check each receiver and argument against its state, so a mismatch throws
        // ClassCastException before any work starts.
        switch (this.state) {
        case 0:
            return new CommandCoroutine(
                (MelviBexController)this.receiver,
                (String)this.argument,
                continuation,
                this.timestamp
            );

        case 1:
            return new CommandCoroutine(
                (SavedVideoController)this.receiver,
                (Uri)this.argument,
                this.timestamp,
                continuation,
                1
            );

        default:
            return new CommandCoroutine(
                (VodsViewModel)this.receiver,
                (TwitchVod)this.argument,
                this.timestamp,
                continuation,
                2
            );

        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The three arms are identical; create alone decides which kind of copy runs.
        switch (this.state) {
        case 0:
            return ((CommandCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
        case 1:
            return ((CommandCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
        default:
            return ((CommandCoroutine)this.create((CoroutineScope)object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.state) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(object);
                long l = this.timestamp;
                MelviBexController melviBexController = (MelviBexController)this.receiver;
                String string = (String)this.argument;
                Object object2 = melviBexController.findElement(string);
                // A missing name is logged under the action "schedule". A found element that is
                // not an IconEvent is logged with "Schedule" as the expected type.
                if (object2 == null) {
                    MelviBexController.logNotFound(
                        melviBexController,
                        "schedule",
                        string
                    );
                } else if (IconEvent.class.isInstance(object2)) {
                    if (IconEvent.class.isInstance(object2)) {
                        // Only the lookup runs here; the IconEvent and the timestamp are handed to
                        // the main thread inside an ActionPayload.
                        MainThread.post(new ActionPayload(object2, l));
                    }
                } else {
                    MelviBexController.logWrongType(
                        melviBexController,
                        "schedule",
                        string,
                        "Schedule"
                    );
                }
                return Unit.INSTANCE;
            case 1:
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(object);
                // The extractor's return value becomes the lambda's result for whoever awaits this
                // coroutine.
                return VideoFrameExtractor.extractFrame(
                    ((SavedVideoController)this.receiver).context,
                    (Uri)this.argument,
                    this.timestamp,
                    240
                );
            default:
                coroutineSingletons = CoroutineSingletons
                .COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(object);
                // The window starts 60000 before createdAtMs. For example, createdAtMs 1000000
                // gives 940000, a minute earlier when the field is in milliseconds.
                return VodsViewModel.loadAround(
                    (VodsViewModel)this.receiver,
                    ((TwitchVod)this.argument).createdAtMs - 60000L,
                    this.timestamp
                );

        }
    }
}
