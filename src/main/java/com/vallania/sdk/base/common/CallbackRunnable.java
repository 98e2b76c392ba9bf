/*
 * Runnable that defers one call on a LifecycleCallbacks object and passes it the shared flag and
 * result holders given at construction, so the caller and the callback can exchange state across
 * threads.
 */
package com.vallania.sdk.base.common;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class  CallbackRunnable implements Runnable{
    public final int mode;
    public final LifecycleCallbacks callback;
    public final AtomicBoolean flag;
    public final AtomicReference result;
    public CallbackRunnable(LifecycleCallbacks callback,AtomicBoolean flag,AtomicReference result,int mode){
        super();
        this.mode = mode;
        this.callback = callback;
        this.flag = flag;
        this.result = result;
    }

    @Override
    public final void run(){
        // Mode 0 calls start; every other mode value, for example 1 or -1, calls finish with the
        // same flag and result.
        switch(this.mode){
            case 0:
                LifecycleCallbacks callback = this.callback;
                AtomicBoolean flag = this.flag;
                AtomicReference result = this.result;
                callback.start(flag,result);
                return;
            default:
                LifecycleCallbacks callback2 = this.callback;
                AtomicBoolean flag2 = this.flag;
                AtomicReference result2 = this.result;
                callback2.finish(flag2,result2);
                return;
        }
    }
}
