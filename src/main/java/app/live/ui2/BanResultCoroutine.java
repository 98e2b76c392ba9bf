/*
 * Handles the outcome of a chat ban request as a two-argument suspend lambda. create builds a new
 * instance bound to the same activity and stores the incoming result in L$0. invoke calls create
 * and then runs invokeSuspend on that instance straight away. On success it shows a toast with the
 * banned user's display name, taken from the returned ban object; on error it shows the error's
 * message.
 */
package app.live.ui2;

import android.content.Context;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.google.api.services.youtube.model.LiveChatBan;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;


import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BanResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public /* synthetic */ Object L$0;
    public final /* synthetic */ MultiCameraLiveActivity activity;

    public BanResultCoroutine(MultiCameraLiveActivity multiCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = multiCameraLiveActivity;
    }

    @org.jetbrains.annotations.NotNull
    public final Continuation create(@org.jetbrains.annotations.Nullable Object obj, @org.jetbrains.annotations.NotNull Continuation continuation) {
        BanResultCoroutine banResultCoroutine = new BanResultCoroutine(activity, continuation);
        banResultCoroutine.L$0 = obj;
        return banResultCoroutine;
    }

    @org.jetbrains.annotations.Nullable
    public final Object invoke(Object obj, Object obj2) {
        return ((BanResultCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object obj) {
        // The result is read from L$0, so invokeSuspend must run on an instance made by create;
        // the obj argument is only the resume value checked on the next line.
        DataResult dataResult = (DataResult) L$0;
        ViewFinder.throwOnFailure(obj);
        if (dataResult instanceof DataResult.Success) {
            Context context = activity;
            LiveChatBan liveChatBan = (LiveChatBan) ((DataResult.Success) dataResult).getValue();
            // The name comes from the ban's snippet and its banned user details. For example, a
            // display name "Ann" yields "Ann " followed by the banned_message string.
            ToastHelper.show(context, (liveChatBan.getSnippet().getBannedUserDetails().getDisplayName() + " " + context.getString(R.string.banned_message)));
        } else if (dataResult instanceof DataResult.Error) {
            Context context2 = activity;
            String errorMessage = ((DataResult.Error) dataResult).getMessage();
            if (errorMessage == null) {
                // A null message becomes an empty string, so the toast still appears but with
                // empty text.
                errorMessage = "";
            }
            ToastHelper.show(context2, errorMessage);
        } else {
            // Any DataResult that is neither Success nor Error ends in this exception.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
