// Stand-in for the ad SDK's service lifecycle (its suspend pre-initialize/initialize steps under their compiled
// Result-returning names). No ad service can be set up here: each step answers a failed Result.
package com.appodeal.ads.services;

import com.appodeal.ads.modules.common.internal.service.Service;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public class ServiceLifecycle {
    public Object preInitialize_0E7RQCE(Service service, Object options, Continuation continuation) {
        return ResultKt.createFailure(new IllegalStateException("no ad services"));
    }

    public Object initialize_0E7RQCE(Service service, Object options, Continuation continuation) {
        return ResultKt.createFailure(new IllegalStateException("no ad services"));
    }
}
