package app.profile;

import android.content.Context;

import coroutines.Continuation2;

/**
 * Resume frame for loadCardAvatar: the sign bit flags a resumed call, and the arguments are null.
 */
public final class ServiceContinuation extends Continuation2 {
    public PermissionRequest2 request;
    public Context context;
    public final PermissionGate gate;
    public Object result;
    public int state;


    public ServiceContinuation(PermissionGate permissionGate, Continuation2 continuation) {
        super(continuation);
        this.gate = permissionGate;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state = Integer.MIN_VALUE | this.state;
        return this.gate.loadCardAvatar(null, null, this);
    }
}
