/*
 * Suspend handler for the DataResult of banning one chat user, tied to that user's LiveChatModel.
 * invoke stores the result in a fresh instance through create, which also carries over the service
 * and the model. invokeSuspend then sends a chat message through the service: on Success, the
 * model's user name followed by the banned_message string; on Error, the error text.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;

public final class UserBanResultLambda
  extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public Object result;
  public final MultiStreamService service;
  public final LiveChatModel model;
  
  public UserBanResultLambda(MultiStreamService service, LiveChatModel model, Continuation continuation)
  {
    super(2, continuation);
    this.service = service;
    this.model = model;
  }
  
  @Override
  public final Continuation create(Object value, Continuation continuation)
  {
    UserBanResultLambda lambda = new UserBanResultLambda(service, model, continuation);
    lambda.result = value;
    return lambda;
  }
  
  @Override
  public final Object invoke(Object o, Object o1)
  {
    return ((UserBanResultLambda) create((DataResult) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(Object o)
  {
    DataResult result = (DataResult) this.result;
    ViewFinder.throwOnFailure(o);
    boolean success = result instanceof DataResult.Success;
    MultiStreamService service = this.service;
    if (success)
    {
      // The name comes from the model captured at construction rather than from the result, so the
      // Success value itself is never read. For example, user name viewer1 yields viewer1, a
      // space, then the banned_message text.
      service.sendMessage(model.getUserName() + " " + service.getString(R.string.banned_message));
    }
    else
    {
      // Any result that is neither Success nor Error throws NoWhenBranchMatchedException.
      if (!(result instanceof DataResult.Error)) {
        throw new kotlin.NoWhenBranchMatchedException();
      }
      String message = ((DataResult.Error) result).getMessage();
      // A null error message falls back to the literal text ban user failed, so sendMessage never
      // receives null on Error.
      service.sendMessage(message == null ? "ban user failed" : message);
    }
    return Unit.INSTANCE;
  }
}
