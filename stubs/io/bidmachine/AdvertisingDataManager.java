// Stand-in for the BidMachine SDK's advertising data manager (the SDK can't be had): only the data type that
// io.bidmachine.AdvertisingIdProvider returns and AdvertisingIdManager reads the id of.
package io.bidmachine;

public class AdvertisingDataManager {
    public static class AdvertisingData {
        private final String id;

        public AdvertisingData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
