/*
 * Holds the suspension state for HighlightRepository.loadHighlights, keeping its context, model,
 * uri and result in fields between resumes.
 */
package app.highlight;

import android.content.Context;
import android.net.Uri;

import coroutines.Continuation2;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ExtractContinuation extends Continuation2 {
    public Context context;
    public Object result;
    public MutableStateFlow model;
    public int label;
    public Uri uri;

    public ExtractContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override // coroutines.Continuation2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering loadHighlights, which receives null
        // arguments and this object, so its state must come from these fields.
        this.label |= Integer.MIN_VALUE;
        CoroutineScope coroutineScope = HighlightRepository.scope;
        return HighlightRepository.loadHighlights(null, null, null, this);
    }
}
