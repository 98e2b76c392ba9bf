// Stand-in for the Moloco SDK's metrics HTTP task (an obfuscated SDK class that can't be had): the suspending request
// and send its continuations re-enter. Nothing is sent here: each ends with nothing.
package com.moloco.sdk.acm.http;

import java.io.Serializable;

import kotlin.coroutines.Continuation;

public class AdRequestLoadTask {
    public Object request(Object url, Object body, Continuation continuation) {
        return null;
    }

    public Serializable send(long timeout, Object url, Object body, Continuation continuation) {
        return null;
    }
}
