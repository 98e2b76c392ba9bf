/*
 * Frame for a suspended AuthHelper.ensureSignedIn call that keeps a coroutine Mutex, the
 * FirebaseUser and two counters, count and retries, across suspension. invokeSuspend stores the
 * resume value, sets the high bit of label and calls ensureSignedIn(this).
 */
package app.discover;

import com.google.firebase.auth.FirebaseUser;

import kotlinx.coroutines.sync.Mutex;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SignInLockState extends ContinuationImpl {
    public int count;
    public int label;
    public final AuthHelper helper;
    public Mutex lock;
    public Object result;
    public int retries;
    public FirebaseUser user;

    public SignInLockState(AuthHelper helper, ContinuationImpl continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.helper.ensureSignedIn(this);
    }
}
