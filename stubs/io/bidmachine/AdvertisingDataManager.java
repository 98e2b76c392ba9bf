// Stand-in for the BidMachine SDK's advertising data manager (the SDK can't be had): only the data type that
// io.bidmachine.AdvertisingIdProvider returns.
package io.bidmachine;

public class AdvertisingDataManager {
    public static class AdvertisingData {
    }
}
