/*
 * Suspend handler for the DataResult of a video info request. It first clears the service's
 * pending videoInfoRequest and calls refreshState. It then passes the loaded VideoInfo to
 * onVideoInfoLoaded on Success, or null on Error.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.VideoInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;

public final class YouTubeVideoInfoLambda extends SuspendLambda
  implements Function2<Object, Object, Object>
{
  public Object result;
  public final YouTubeService service;
  
  public YouTubeVideoInfoLambda(YouTubeService service, Continuation continuation)
  {
    super(2, continuation);
    this.service = service;
  }
  
  @Override
  public final Continuation create(Object value, Continuation continuation)
  {
    YouTubeVideoInfoLambda lambda = new YouTubeVideoInfoLambda(service, continuation);
    lambda.result = value;
    return lambda;
  }
  
  @Override
  public final Object invoke(Object o, Object o1)
  {
    return ((YouTubeVideoInfoLambda) create((DataResult) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
  }
  
  @Override
  public final Object invokeSuspend(Object o)
  {
    DataResult result = (DataResult) this.result;
    ViewFinder.throwOnFailure(o);
    YouTubeService service = this.service;
    // Clearing the request and refreshing happen before the branch, so they run for Success, for
    // Error, and even for a result that ends in NoWhenBranchMatchedException. refreshState
    // therefore always sees no pending request.
    service.videoInfoRequest = null;
    service.refreshState();
    if (result instanceof DataResult.Success)
    {
      service.onVideoInfoLoaded((VideoInfo) ((DataResult.Success) result).getValue());
    }
    else
    {
      // DataResult is treated as closed. Any subtype other than Success or Error throws
      // NoWhenBranchMatchedException.
      if (!(result instanceof DataResult.Error)) {
        throw new kotlin.NoWhenBranchMatchedException();
      }
      // The error detail is dropped, and onVideoInfoLoaded learns of the failure only through the
      // null argument.
      service.onVideoInfoLoaded(null);
    }
    return Unit.INSTANCE;
  }
}
