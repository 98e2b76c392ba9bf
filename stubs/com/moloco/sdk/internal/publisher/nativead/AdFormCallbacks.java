// Stand-in for the Moloco SDK's native ad loader (an obfuscated SDK class that can't be had): the suspending steps its
// continuations re-enter. No native ad is loaded here: each step ends with nothing.
package com.moloco.sdk.internal.publisher.nativead;

import kotlin.coroutines.Continuation;

public class AdFormCallbacks {
    public static Object invokeLoad(AdFormCallbacks owner, Object request, long timeout, Continuation continuation) {
        return null;
    }

    public static Object send(AdFormCallbacks owner, Object first, Object second, Object third, Continuation continuation) {
        return null;
    }

    public static Object render(AdFormCallbacks owner, Object first, Object second, Object third, Continuation continuation) {
        return null;
    }

    public Object load(Object first, Object second, Object third, long timeout, Continuation continuation) {
        return null;
    }

    public Object fetch(Object request, long timeout, Continuation continuation) {
        return null;
    }

    public Object handle(Object first, Object second, Object third, Continuation continuation) {
        return null;
    }
}
