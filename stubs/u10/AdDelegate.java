// Stand-in for a BidMachine SDK ad delegate under its compiled package (the SDK can't be had): the lifecycle
// signals io.bidmachine.AdObjectInterface receives; no BidMachine ad runs here, so nothing sends them.
package u10;

public interface AdDelegate {
    void onClosed();

    void onFinished();

    void onLoadSuccess();
}
