// Stand-in for the BidMachine ad SDK's full-screen ad listener under its compiled name (the SDK can't be had): the
// two dismissal hooks adapter.gam.GamFullScreenCallback calls.
package io.bidmachine;

public interface f1_2 {
    void g();

    void f();

    /** Its VAST load hook (app.dispatch4.DispatchRunnable kind 17); nothing to do where no ad loads. */
    default void h() {
    }
}
