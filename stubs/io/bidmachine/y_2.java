// Stand-in for one of the BidMachine SDK's advertising-id providers under its compiled name (the SDK can't be had):
// no advertising-id service (Play services' ads identifier, the device vendor's) answers here, so the lookup finds
// none and io.bidmachine.AdvertisingIdManager keeps its own stored id.
package io.bidmachine;

import android.content.Context;

public class y_2 extends x_2 {
    @Override
    public AdvertisingDataManager.AdvertisingData a(Context context) {
        return null;
    }
}
