/*
 * Suspend handler for a DataResult that carries a viewer count. On Success, the value is narrowed
 * to an int and passed to the service's showViewerCount. Every other result is ignored, and the
 * handler simply returns Unit. invoke builds a fresh instance through create that stores the
 * result, then runs it.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;

public final class FacebookCountLambda extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public Object result;
  public final FacebookService service;
  
  public FacebookCountLambda(FacebookService service, Continuation continuation)
  {
    super(2, continuation);
    this.service = service;
  }
  
  @Override
  public final Continuation create(Object value, Continuation continuation)
  {
    FacebookCountLambda lambda = new FacebookCountLambda(service, continuation);
    lambda.result = value;
    return lambda;
  }
  
  @Override
  public final Object invoke(Object o, Object o1)
  {
    return ((FacebookCountLambda) create((DataResult) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(Object o)
  {
    DataResult result = (DataResult) this.result;
    ViewFinder.throwOnFailure(o);
    if (result instanceof DataResult.Success)
    {
      // The value only has to be a Number. intValue narrows it by Java's usual rules, so a Double
      // of 12.9 becomes 12.
      int intValue = ((Number) ((DataResult.Success) result).getValue()).intValue();
      service.showViewerCount(intValue);
    }
    return Unit.INSTANCE;
  }
}
