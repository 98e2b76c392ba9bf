/*
 * Suspend handler for a DataResult that holds a list of chat messages. On Success, the list is
 * added to the shared ChatMessageCache singleton and handed to the service's onChatMessages, and
 * then the service's lastChatUpdateTime is stamped. Any other result is ignored and leaves the
 * timestamp unchanged.
 */
package com.dalnetix.lily.live.services;

import android.os.SystemClock;

import com.dalnetix.lily.live.model.DataResult;

import java.util.List;

import app.live.summary.ChatMessageCache;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;

public final class YouTubeListResultLambda extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public Object result;
  public final YouTubeService service;
  
  public YouTubeListResultLambda(YouTubeService service, Continuation continuation)
  {
    super(2, continuation);
    this.service = service;
  }
  
  @Override
  public final Continuation create(Object value, Continuation continuation)
  {
    YouTubeListResultLambda lambda = new YouTubeListResultLambda(service, continuation);
    lambda.result = value;
    return lambda;
  }
  
  @Override
  public final Object invoke(Object o, Object o1)
  {
    return ((YouTubeListResultLambda) create((DataResult) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(Object o)
  {
    DataResult result = (DataResult) this.result;
    ViewFinder.throwOnFailure(o);
    if (result instanceof DataResult.Success)
    {
      ChatMessageCache cache = ChatMessageCache.INSTANCE;
      DataResult.Success success = (DataResult.Success) result;
      // The cache is filled before onChatMessages runs, so anything that reads ChatMessageCache
      // from inside that callback already sees these messages.
      cache.addMessages((List) success.getValue());
      List value = (List) success.getValue();
      YouTubeService service = this.service;
      service.onChatMessages(value);
      // SystemClock.elapsedRealtime counts milliseconds since boot and does not jump with
      // wall-clock changes, so differences from this stamp measure time since the last successful
      // fetch.
      service.lastChatUpdateTime = SystemClock.elapsedRealtime();
    }
    return Unit.INSTANCE;
  }
}
