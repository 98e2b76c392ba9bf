/*
 * Builds contexts for new coroutines and finds the undispatched coroutine that should save thread
 * state. combineContexts merges two contexts and copies copyable thread-context elements for the
 * child. newCoroutineContext applies it to a scope and adds Dispatchers.Default when no
 * interceptor is present. undispatchedCompletion walks caller frames only when the context has
 * UndispatchedMarker. It saves the context and result on the first UndispatchedCoroutine met
 * before a ScopeCoroutine.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

// Adds the new context to the original one; copyable elements are copied when either side has any.
fun combineContexts(
    originalContext: CoroutineContext,
    appendContext: CoroutineContext,
    isNewCoroutine: Boolean
): CoroutineContext {
    val hasElementsLeft = originalContext.fold(false) { result, element ->
        result || element is CopyableThreadContextElement<*>
    }
    val hasElementsRight = appendContext.fold(false) { result, element ->
        result || element is CopyableThreadContextElement<*>
    }
    // With nothing copyable on either side, plain plus suffices; right-side elements replace left
    // ones with the same key.
    if (!hasElementsLeft && !hasElementsRight) {
        return originalContext + appendContext
    }
    var leftoverContext = appendContext
    // Each left copyable element is replaced by its child copy; all others are kept unchanged.
    val folded = originalContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
        if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
    }
    if (hasElementsRight) {
        leftoverContext = leftoverContext.fold<CoroutineContext>(EmptyCoroutineContext) { result, element ->
            if (element is CopyableThreadContextElement<*>) result + element.copyForChild() else result + element
        }
    }
    return folded + leftoverContext
}

fun CoroutineScope.newCoroutineContext(
    context: CoroutineContext
): CoroutineContext {
    val combined = combineContexts(coroutineContext, context, true)
    val default = Dispatchers.Default
    // Default is added only when the result has no interceptor, unless the combined context is
    // itself the Default dispatcher.
    return if (combined !== default && combined[ContinuationInterceptor] == null) combined + default else combined
}

fun Continuation<*>.undispatchedCompletion(context: CoroutineContext, result: Any?): UndispatchedCoroutine<*>? {
    var undispatched: UndispatchedCoroutine<*>? = null
    if (this is CoroutineStackFrame && context[UndispatchedMarker] != null) {
        var frame: CoroutineStackFrame = this
        // Walk up the caller frames until a scope coroutine is reached
        while (frame !is ScopeCoroutine<*>) {
            // A missing caller frame ends the walk with no match, so nothing is saved.
            frame = frame.callerFrame ?: break
            if (frame is UndispatchedCoroutine<*>) {
                undispatched = frame
                break
            }
        }
        undispatched?.saveThreadContext(context, result)
    }
    return undispatched
}
