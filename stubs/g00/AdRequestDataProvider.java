// Stand-in for a BidMachine SDK request data provider under its compiled package (the SDK can't be had); nothing
// reads it here.
package g00;

public interface AdRequestDataProvider {
}
