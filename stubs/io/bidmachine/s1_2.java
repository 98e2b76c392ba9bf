// Stand-in for a BidMachine SDK interface under its compiled name (the SDK can't be had): the type that
// io.bidmachine.AdController implements; it has no member the app calls.
package io.bidmachine;

public interface s1_2 {
}
