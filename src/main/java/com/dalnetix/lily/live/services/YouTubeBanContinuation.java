/*
 * Coroutine step that reports the outcome of a live chat ban through YouTubeService.sendMessage. A
 * Success posts the banned user's display name with the banned_message text, and an Error posts
 * its message.
 */
package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.model.DataResult;
import com.google.api.services.youtube.model.LiveChatBan;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import app.coroutines.ViewFinder;

public final class YouTubeBanContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the DataResult passed to create; invokeSuspend reads it back.
     */
    public Object result;
    public final YouTubeService service;

    public YouTubeBanContinuation(YouTubeService service, Continuation continuation) {
        super(2, continuation);
        this.service = service;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        YouTubeBanContinuation continuation2 = new YouTubeBanContinuation(this.service, continuation);
        continuation2.result = obj;
        return continuation2;
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call makes a new instance for the given result and continuation and runs it
        // immediately with Unit.
        YouTubeBanContinuation continuation = (YouTubeBanContinuation) create((DataResult) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        return continuation.invokeSuspend(unit);
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult result2 = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        if (result2 instanceof DataResult.Success) {
            YouTubeService youTubeService = this.service;
            // The name and text are joined by one space: a user shown as Viewer1 gives Viewer1, a
            // space, then the banned_message string. A null snippet or null ban details would
            // throw here.
            youTubeService.sendMessage(((LiveChatBan) ((DataResult.Success) result2).getValue()).getSnippet().getBannedUserDetails().getDisplayName() + " " + youTubeService.getString(R.string.banned_message));
        } else if (result2 instanceof DataResult.Error) {
            String message = ((DataResult.Error) result2).getMessage();
            YouTubeService youTubeService2 = this.service;
            // A null message is sent as an empty string rather than skipped.
            if (message == null) {
                message = "";
            }
            youTubeService2.sendMessage(message);
        } else {
            // Only Success and Error are handled, so any other DataResult subtype ends the step
            // with this exception.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
