/*
 * Coroutine step that joins two DataResult chat sources. invoke stores them in a fresh instance
 * and runs invokeSuspend, which adds the list from each Success result to one ArrayList and sorts
 * it with TimeComparator. A result that is not Success adds nothing, so one failed source still
 * leaves the other's messages.
 */
package app.live.audio;

import com.dalnetix.lily.live.model.DataResult;

import app.streaming.TimeComparator;

import com.mbridge.msdk.advanced.manager.e_2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/**
 * Merges two chat lists (the multistream's YouTube and Facebook chats) into one list sorted by the messages' time.
 */
public final class MergeAndSortChats extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Second input of invoke, read once by invokeSuspend.
     */
    public DataResult _facebook;
    /**
     * First input of invoke; its list is added before the _facebook list.
     */
    public DataResult _twitch;

    public MergeAndSortChats(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object dataResult, Object dataResult2, Object continuation) {
        // Each call builds a new instance with arity 3, so two calls do not share input fields.
        MergeAndSortChats truePatcher = new MergeAndSortChats(3, (Continuation) continuation);
        truePatcher._twitch = (DataResult) dataResult;
        truePatcher._facebook = (DataResult) dataResult2;
        return truePatcher.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = this._twitch;
        DataResult dataResult2 = this._facebook;
        ArrayList arrayList = e_2.p(obj);
        if (dataResult instanceof DataResult.Success) {
            // Success values are cast to Collection. The sort below reorders the combined items,
            // so the order in which the lists are added does not decide the final order.
            arrayList.addAll((Collection) ((DataResult.Success) dataResult).getValue());
        }
        if (dataResult2 instanceof DataResult.Success) {
            arrayList.addAll((Collection) ((DataResult.Success) dataResult2).getValue());
        }
        // Ordered by the messages' time, earliest first.
        arrayList.sort(new TimeComparator());
        return arrayList;
    }
}
