/*
 * Frame for a suspended AuthHelper.linkCredential call that keeps the AuthCredential and an
 * AuthOutcome across suspension. invokeSuspend puts the resume value in result, sets the high bit
 * of label and calls linkCredential again with null and itself.
 */
package app.discover;

import com.google.firebase.auth.AuthCredential;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CredentialSignInState extends ContinuationImpl {
    public AuthCredential credential;
    public final AuthHelper helper;
    public int label;
    public AuthOutcome outcome;
    public Object result;

    public CredentialSignInState(AuthHelper helper, ContinuationImpl continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.helper.linkCredential(null, this);
    }
}
