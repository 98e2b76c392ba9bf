/*
 * Reports the outcome of a ban request as a toast in the live activity. As a two-argument suspend
 * lambda, invoke builds a fresh copy through create, which stores the DataResult argument in L$0.
 * It then runs invokeSuspend on that copy, which reads L$0 and picks the message by result type.
 * Because each invocation works on its own instance, separate results never share the stored
 * argument.
 */
package app.background;

import android.content.Context;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class BanUserResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChatModel model;
    /**
     * Holds the DataResult for one run. Only create sets it and invokeSuspend reads it, so a
     * handler run without create sees null, matches neither branch and reaches the final throw.
     */
    public Object L$0;
    public final TwitchVideoLiveActivity activity;

    public BanUserResultHandler(final TwitchVideoLiveActivity twitchVideoLiveActivity, final LiveChatModel liveChatModel, final Continuation continuation) {
        super(2, continuation);
        this.activity = twitchVideoLiveActivity;
        this.model = liveChatModel;
    }

    @Override
    public final Continuation create(final Object l$0, final Continuation continuation) {
        final BanUserResultHandler banUserResultHandler = new BanUserResultHandler(this.activity, this.model, continuation);
        banUserResultHandler.L$0 = l$0;
        return banUserResultHandler;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((BanUserResultHandler)this.create((DataResult)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        DataResult dataResult = (DataResult)this.L$0;
        ViewFinder.throwOnFailure(o);
        if (dataResult instanceof DataResult.Success) {
            ToastHelper.show(this.activity, this.model.getUserName() + " " + this.activity.getString(R.string.banned_message));
        }
        else if (dataResult instanceof DataResult.Error) {
            String message = ((DataResult.Error)dataResult).getMessage();
            // An Error without a message still shows a toast, using the fixed fallback text.
            if (message == null) {
                message = "ban user failed";
            }
            ToastHelper.show(this.activity, message);
        }
        else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
