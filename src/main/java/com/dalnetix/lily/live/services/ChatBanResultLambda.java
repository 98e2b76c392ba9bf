/*
 * Suspend handler for the DataResult of a chat ban request. invoke wraps the result in a fresh
 * instance through create, and invokeSuspend turns it into a chat message sent through the
 * service. On Success, the LiveChatBan's banned-user display name is joined by a space to the
 * banned_message string. On Error, the error message is sent, or an empty string when that message
 * is null.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.DataResult;
import com.google.api.services.youtube.model.LiveChatBan;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;

public final class ChatBanResultLambda
  extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  /**
   * Holds the DataResult assigned by create. It is typed Object, and invokeSuspend casts it back
   * to DataResult.
   */
  public Object result;
  public final MultiStreamService service;
  
  public ChatBanResultLambda(MultiStreamService service, Continuation continuation)
  {
    super(2, continuation);
    this.service = service;
  }
  
  @Override
  public final Continuation create(Object value, Continuation continuation)
  {
    ChatBanResultLambda lambda = new ChatBanResultLambda(service, continuation);
    lambda.result = value;
    return lambda;
  }
  
  @Override
  public final Object invoke(Object o, Object o1)
  {
    return ((ChatBanResultLambda) create((DataResult) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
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
      // Example: a display name of viewer1 produces viewer1, a space, then the localized
      // banned_message text. A null snippet or null banned-user details throws
      // NullPointerException, while a null display name is concatenated as the text null.
      service.sendMessage(((LiveChatBan) ((DataResult.Success) result).getValue()).getSnippet().getBannedUserDetails().getDisplayName()
        + " " + service.getString(R.string.banned_message));
    }
    else
    {
      // Only Success and Error are expected; any other subtype throws NoWhenBranchMatchedException.
      if (!(result instanceof DataResult.Error)) {
        throw new kotlin.NoWhenBranchMatchedException();
      }
      String message = ((DataResult.Error) result).getMessage();
      service.sendMessage(message == null ? "" : message);
    }
    return Unit.INSTANCE;
  }
}
