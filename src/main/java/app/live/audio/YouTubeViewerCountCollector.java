/*
 * Receives one DataResult per call and, when it is a Success holding a number, passes that number
 * to setViewerCount on YouTubeAudioLiveActivity. An Error or any other result leaves the displayed
 * count unchanged.
 */
package app.live.audio;

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import app.coroutines.ViewFinder;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class YouTubeViewerCountCollector extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    /**
     * Filled by create from invoke's first argument, which invoke casts to DataResult.
     */
    public Object result;
    public final YouTubeAudioLiveActivity activity;

    public YouTubeViewerCountCollector(YouTubeAudioLiveActivity youTubeAudioLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = youTubeAudioLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        YouTubeViewerCountCollector youTubeViewerCountCollector = new YouTubeViewerCountCollector(this.activity, continuation);
        youTubeViewerCountCollector.result = obj;
        return youTubeViewerCountCollector;
    }

    @Override
    public final Object invoke(Object obj, Continuation<? super Unit> obj2) {
        return ((YouTubeViewerCountCollector) create((DataResult) obj, obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        if (dataResult instanceof DataResult.Success) {
            // The value is read as a Number and narrowed with intValue, so 1234 stays 1234, a
            // Double of 12.9 becomes 12, and a Long of 5000000000 becomes 705032704.
            this.activity.setViewerCount(((Number) ((DataResult.Success) dataResult).getValue()).intValue());
        }
        return Unit.INSTANCE;
    }
}
