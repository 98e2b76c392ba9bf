// Stand-in for the BidMachine SDK's advertising-id provider base under its compiled name (the SDK can't be had):
// the availability flag (a) and the lookup (a(context)) io.bidmachine.AdvertisingIdManager tries in turn.
package io.bidmachine;

import android.content.Context;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class x_2 {
    public final AtomicBoolean a = new AtomicBoolean(true);

    public abstract AdvertisingDataManager.AdvertisingData a(Context context) throws Exception;
}
