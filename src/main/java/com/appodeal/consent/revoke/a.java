/*
 * Re-enters the suspending call on t when the coroutine resumes; the continuation carries the
 * saved result s and the state bits u back into that call.
 */
package com.appodeal.consent.revoke;

import m50.q_2;

public final class a extends r50.c_2 {
    public Object s;
    public int u;
    public final c_2 t;

    public a(c_2 consentRevoker, r50.c_2 continuation) {
        super(continuation);
        this.t = consentRevoker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.s = obj;
        // Mark the call as resumed before re-entering the suspending method
        this.u |= Integer.MIN_VALUE;
        Object revoke = this.t.a(null, null, null, this);
        // The suspension marker passes through unchanged so the caller keeps waiting; any other
        // result is wrapped in q_2.
        return revoke == q50.a.COROUTINE_SUSPENDED ? revoke : new q_2(revoke);
    }
}
