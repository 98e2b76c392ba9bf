// Stand-in for a BidMachine SDK request data source under its compiled package (the SDK can't be had); nothing
// reads it here.
package g00;

public interface AdRequestDataSource {
}
