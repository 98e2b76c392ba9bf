// Stand-in for Kotlin's SuspendLambda under its compiled name (r50.h_2): the standard library's class is internal
// to Kotlin, so the decompiled Kotlin state machines extend this public Java subclass of it. Their create and
// invokeSuspend override the library's own (invokeSuspend takes the Result it resumes with).
package r50;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class h_2 extends SuspendLambda {
    public h_2(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
