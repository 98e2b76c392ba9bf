/*
 * Writes a viewer count result into the view-count text of the live activity. As a two-argument
 * suspend lambda, invoke makes a fresh copy through create, which stores the DataResult in L$0,
 * and then runs invokeSuspend on that copy. Only a Success changes the view. Error results and any
 * other subtype leave the text as it was and return normally.
 */
package app.background;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import app.binding.LivePlayerBinding;
import app.coroutines.ViewFinder;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ViewerCountBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final TwitchVideoLiveActivity activity;

    public ViewerCountBinder(final TwitchVideoLiveActivity twitchVideoLiveActivity, final Continuation continuation) {
        super(2, continuation);
        this.activity = twitchVideoLiveActivity;
    }

    @Override
    public final Continuation create(final Object l$0, final Continuation continuation) {
        final ViewerCountBinder viewerCountBinder = new ViewerCountBinder(this.activity, continuation);
        viewerCountBinder.L$0 = l$0;
        return viewerCountBinder;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ViewerCountBinder)this.create((DataResult)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final DataResult dataResult = (DataResult)this.L$0;
        ViewFinder.throwOnFailure(o);
        // The Success value is read as a Number and shown as its int part, so 42 shows "42" and
        // 42.9 also shows "42". The activity's binding must be a LivePlayerBinding for the cast to
        // hold.
        if (dataResult instanceof DataResult.Success) {
            ((AppCompatTextView)((LivePlayerBinding)this.activity.getBinding()).panelControls.tvViewCount).setText(String.valueOf(((Number)((DataResult.Success)dataResult).getValue()).intValue()));
        }
        return Unit.INSTANCE;
    }
}
