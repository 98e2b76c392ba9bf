/*
 * Re-enters the suspending call on t when the coroutine resumes; the continuation carries the
 * saved result s and the state bits u back into that call.
 */
package com.appodeal.consent.ump;

import m50.q_2;

public final class a extends r50.c_2 {
    public Object s;
    public int u;
    public final d_2 t;

    public a(d_2 umpConsentForm, r50.c_2 continuation) {
        super(continuation);
        this.t = umpConsentForm;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.s = obj;
        // Mark the call as resumed before re-entering the suspending method
        this.u |= Integer.MIN_VALUE;
        Object prepare = this.t.a(null, this);
        // The suspension marker passes through unchanged so the caller keeps waiting; any other
        // result is wrapped in q_2.
        return prepare == q50.a.COROUTINE_SUSPENDED ? prepare : new q_2(prepare);
    }
}
