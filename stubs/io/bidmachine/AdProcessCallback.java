// Stand-in for the BidMachine SDK's ad process callback (the SDK can't be had): the lifecycle signals
// that the ad glue in io.bidmachine hands on; no BidMachine ad runs here.
package io.bidmachine;

public interface AdProcessCallback {
    void processClosed();

    void processDestroy();

    void processExpired();

    void processFinished();

    void processLoadSuccess();

    void processLoadFail(ads3.AdError2 error);
}
