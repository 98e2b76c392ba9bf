/*
 * Three suspend blocks over an RTMPService, selected by variant. Variant 0 calls startConnection,
 * 1 calls stopConnection, and any other value calls refreshState. invoke takes a CoroutineScope
 * and a Continuation, builds a fresh instance through create, and runs invokeSuspend at once.
 * invokeSuspend always returns Unit and never the suspended marker, so the service call has
 * finished when invoke returns.
 */
package com.dalnetix.lily.live.services;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import app.coroutines.ViewFinder;

public final class RtmpStageLambda extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public final int variant;
  /**
   * Declared as RTMPService but read as LiveStreamService in invokeSuspend, so RTMPService must be
   * a LiveStreamService.
   */
  public final RTMPService service;
  
  public RtmpStageLambda(RTMPService service, Continuation continuation, int variant)
  {
    super(2, continuation);
    this.variant = variant;
    this.service = service;
  }
  
  @Override
  public final Continuation create(Object o, Continuation continuation)
  {
    // The scope argument is not stored. Only the service and variant carry over, and variants
    // other than 0 and 1 collapse to 2.
    switch (variant)
    {
    case 0:
      return new RtmpStageLambda(service, continuation, 0);
    case 1:
      return new RtmpStageLambda(service, continuation, 1);
    default:
      return new RtmpStageLambda(service, continuation, 2);
    }
  }
  
  @Override
  public final Object invoke(Object o, Object o1)
  {
    int variant = this.variant;
    // A first argument that is not a CoroutineScope throws ClassCastException here, before any
    // branch runs. All three branches then take the same path.
    CoroutineScope scope = (CoroutineScope) o;
    Continuation continuation = (Continuation) o1;
    switch (variant)
    {
    case 0:
      return ((RtmpStageLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    case 1:
      return ((RtmpStageLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    default:
      return ((RtmpStageLambda) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
  }
  
  @Override
  public final Object invokeSuspend(Object o)
  {
    int variant = this.variant;
    LiveStreamService service = this.service;
    switch (variant)
    {
    case 0:
      {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        service.startConnection();
        return Unit.INSTANCE;
      }
    case 1:
      {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        service.stopConnection();
        return Unit.INSTANCE;
      }
    default:
      {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(o);
        service.refreshState();
        return Unit.INSTANCE;
      }
    }
  }
}
