// Stand-in for the BidMachine SDK's bid token (the SDK can't be had): its id, which
// io.bidmachine.BidTokenLogMessage puts in its log lines; no token is ever issued here.
package io.bidmachine;

public class BidToken {
    private final String id;

    public BidToken(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
