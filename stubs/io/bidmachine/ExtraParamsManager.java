// Stand-in for the BidMachine SDK's extra-parameters manager (the SDK can't be had): its internal data retriever
// holds no flags here, so every lookup answers the caller's default.
package io.bidmachine;

import android.content.Context;

public final class ExtraParamsManager {
    private static final ExtraParamsManager INSTANCE = new ExtraParamsManager();

    public static ExtraParamsManager get() {
        return INSTANCE;
    }

    public DataRetriever getInternalDataRetriever(Context context) {
        return new DataRetriever();
    }

    public static final class DataRetriever {
        public boolean n(String key, boolean defaultValue) {
            return defaultValue;
        }
    }
}
