package app.highlight;

import android.content.Context;
import android.net.Uri;

import app.context.MutableStateFlow2;

import coroutines.Continuation2;

import kotlin.coroutines.Continuation;

import scope.CoroutineScopeHolder;

/**
 * Resumption state for the suspending HighlightRepository.loadHighlights call, holding its locals
 * between suspension points.
 */
public final class ExtractContinuation extends Continuation2 {
    public Context context;
    public Object result;
    public MutableStateFlow2 model;
    public int label;
    public Uri uri;

    public ExtractContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // coroutines.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call, so loadHighlights reuses this frame
        // instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        CoroutineScopeHolder coroutineScope = HighlightRepository.scope;
        return HighlightRepository.loadHighlights(null, null, null, this);
    }
}
