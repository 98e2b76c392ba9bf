/*
 * Collects DataResult values for a ChatPoller, passing a Success value to its onSuccess callback
 * and, on Error, setting its lastChatTime ahead of the clock; any other subtype throws.
 */
package app.ads.tasks;

import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class DataResultCollector implements FlowCollector {
    public final ChatPoller location;

    @Override
    public final Object emit(Object obj, Continuation $completion) {
        DataResult result = (DataResult) obj;
        if (result instanceof DataResult.Success) {
            this.location.onSuccess.invoke(((DataResult.Success) result).getValue());
        } else if (result instanceof DataResult.Error) {
            // A clock reading of 5000 stores 65000; the reading may be any Number and is converted
            // to long.
            this.location.lastChatTime = ((Number) this.location.clock.invoke()).longValue() + 60000;
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }

    public DataResultCollector(ChatPoller chatPoller) {
        this.location = chatPoller;
    }
}
