// Stand-in for the BidMachine SDK's API request (the SDK can't be had): only the builder type that
// io.bidmachine.AdController holds; no request is built here.
package io.bidmachine;

public class ApiRequest {
    public static class Builder {
    }
}
