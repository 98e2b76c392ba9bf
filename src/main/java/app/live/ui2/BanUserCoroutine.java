/*
 * Reports the result of banning a chat user as a suspend lambda. create binds the activity and the
 * chat model into a new instance and keeps the result in L$0. On success it shows a toast built
 * from the model's user name rather than from the returned value; on error it shows the error's
 * message.
 */
package app.live.ui2;

import android.content.Context;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;


import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BanUserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public /* synthetic */ Object L$0;
    public final /* synthetic */ MultiCameraLiveActivity activity;
    /**
     * This model supplies the user name shown on success; the success value inside the DataResult
     * is never read.
     */
    public final /* synthetic */ LiveChatModel model;

    public BanUserCoroutine(MultiCameraLiveActivity multiCameraLiveActivity, LiveChatModel liveChatModel, Continuation continuation) {
        super(2, continuation);
        this.activity = multiCameraLiveActivity;
        this.model = liveChatModel;
    }

    @org.jetbrains.annotations.NotNull
    public final Continuation create(@org.jetbrains.annotations.Nullable Object obj, @org.jetbrains.annotations.NotNull Continuation continuation) {
        BanUserCoroutine banUserCoroutine = new BanUserCoroutine(activity, model, continuation);
        banUserCoroutine.L$0 = obj;
        return banUserCoroutine;
    }

    @org.jetbrains.annotations.Nullable
    public final Object invoke(Object obj, Object obj2) {
        return ((BanUserCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object obj) {
        DataResult dataResult = (DataResult) L$0;
        ViewFinder.throwOnFailure(obj);
        // The activity serves as the context for both toasts and for looking up the banned_message
        // string.
        Context context = activity;
        if (dataResult instanceof DataResult.Success) {
            ToastHelper.show(context, model.getUserName() + " " + context.getString(R.string.banned_message));
        } else if (dataResult instanceof DataResult.Error) {
            String errorMessage = ((DataResult.Error) dataResult).getMessage();
            // Falls back to a fixed English text when the error carries no message.
            ToastHelper.show(context, errorMessage == null ? "ban user failed" : errorMessage);
        } else {
            // Reached only for a DataResult that is neither Success nor Error.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
