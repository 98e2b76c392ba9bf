/*
 * Record of one registered select clause. It keeps the frame, the job, the select and cancel
 * functions, a parameter and a parent, and dispose undoes whatever result holds.
 */
package coroutines.internal;

import symbols.AuthConfig;

import coroutines.DisposableHandle;
import coroutines.CoroutineJob;

import kotlin.jvm.functions.Function3;

import segments.Event2;

import continuations.SuspendLambda;

public final class SelectInstance {
    public final SuspendFrame2 frame;
    public final CoroutineJob block;
    public final Function3 onSelect;
    public final Function3 onCancel;
    public final Object param;
    public final SuspendLambda parent;
    public Object result;
    public int index;

    public SelectInstance(SuspendFrame2 suspendFrame2, CoroutineJob coroutineJob, Function3 function3, Function3 function32, AuthConfig authConfig, SuspendLambda suspendLambda) {
        this.frame = suspendFrame2;
        this.block = coroutineJob;
        this.onSelect = function3;
        this.onCancel = function32;
        this.param = authConfig;
        this.parent = suspendLambda;
        // Index starts at -1 until something assigns it; dispose passes it to onCancelled
        // unchanged.
        this.index = -1;
    }

    public final void dispose() {
        DisposableHandle d;
        Object obj = this.result;
        // An Event2 result is told of the cancellation with the index and the frame's context, and
        // nothing else is disposed.
        if (obj instanceof Event2) {
            ((Event2) obj).onCancelled(this.index, this.frame.context);
            return;
        }
        if (obj instanceof DisposableHandle) {
            d = (DisposableHandle) obj;
        } else {
            d = null;
        }
        // Any other result, null included, is ignored.
        if (d != null) {
            d.dispose();
        }
    }
}
