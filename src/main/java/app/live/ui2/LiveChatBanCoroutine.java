/*
 * Reports the result of a YouTube live chat ban as a toast on YouTubeCameraLiveActivity. invoke
 * creates a fresh suspend lambda holding the DataResult in result and runs invokeSuspend once. On
 * Success the toast names the banned user followed by the banned_message string; on Error it shows
 * the error message.
 */
package app.live.ui2;

import android.content.Context;

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.google.api.services.youtube.model.LiveChatBan;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;

public final class LiveChatBanCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final YouTubeCameraLiveActivity context;

    public LiveChatBanCoroutine(YouTubeCameraLiveActivity youTubeCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.context = youTubeCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LiveChatBanCoroutine liveChatBanCoroutine = new LiveChatBanCoroutine(this.context, continuation);
        liveChatBanCoroutine.result = obj;
        return liveChatBanCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((LiveChatBanCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        boolean z = dataResult instanceof DataResult.Success;
        // The activity serves as the Context for both the string resource lookup and the toast.
        Context context = this.context;
        if (z) {
            // The text is the display name, one space, then the banned_message string; the name is
            // reached through the snippet and bannedUserDetails of the returned LiveChatBan.
            ToastHelper.showMessage(context, ((LiveChatBan) ((DataResult.Success) dataResult).getValue()).getSnippet().getBannedUserDetails().getDisplayName() + " " + context.getString(com.dalnetix.lily.live.R.string.banned_message));
        } else if (dataResult instanceof DataResult.Error) {
            String message = ((DataResult.Error) dataResult).getMessage();
            if (message == null) {
                // A null message turns into an empty toast rather than being skipped.
                message = "";
            }
            ToastHelper.showMessage(context, message);
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
