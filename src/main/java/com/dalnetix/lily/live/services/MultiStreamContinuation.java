package com.dalnetix.lily.live.services;

import coroutines.ContinuationImpl;

/**
 * Holds the suspended state of MultiStreamService.continueSetup between resumptions.
 */
public final class MultiStreamContinuation extends ContinuationImpl {

    public Object result;

    public final MultiStreamService service;

    public int label;

    public String text;

    public MultiStreamContinuation(MultiStreamService multiStreamService, ContinuationImpl continuation) {
        super(continuation);
        this.service = multiStreamService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells continueSetup it is resuming rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        return MultiStreamService.continueSetup(this.service, null, this);
    }
}
