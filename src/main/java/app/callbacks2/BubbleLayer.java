package app.callbacks2;

import android.net.Uri;

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that loads a picked audio file as the editor's music (LoadMediaTask.loadMusic).
 */
public final class BubbleLayer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoEditSimpleActivity activity;
    public final Uri uri;
    public final int kind;
    public int label;

    public BubbleLayer(VideoEditSimpleActivity activity, Uri uri, Continuation continuation, int kind) {
        super(2, continuation);
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BubbleLayer(activity, uri, continuation, kind);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BubbleLayer) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(obj);
                label = 1;
                if (new LoadMediaTask(activity, uri).loadMusic(this) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                ResultKt.throwOnFailure(obj);
                break;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
