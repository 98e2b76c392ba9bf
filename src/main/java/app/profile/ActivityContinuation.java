/*
 * Continuation object that lets PermissionGate.shareBitmap go on after a suspension, carrying the
 * gate, the resumed value and a state word; activity is not set here.
 */
package app.profile;

import android.app.Activity;

import coroutines.Continuation2;

/**
 * Resume frame for shareBitmap; sets the sign bit and passes null arguments.
 */
public final class ActivityContinuation extends Continuation2 {
    public Activity activity;
    public final PermissionGate gate;
    public Object result;
    public int state;


    public ActivityContinuation(PermissionGate permissionGate, Continuation2 continuation) {
        super(continuation);
        this.gate = permissionGate;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the top bit, so a state of 2 becomes 0x80000002 and keeps its low bits.
        this.state = Integer.MIN_VALUE | this.state;
        return this.gate.shareBitmap(null, null, this);
    }
}
