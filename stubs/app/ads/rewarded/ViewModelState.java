// Stand-in for the Verve next-gen ad SDK's full-screen ad base (the SDK can't be had): the close and skip requests
// that app.ads's CloseSkipListener hands on. No next-gen ad is shown here, so a request has nothing to close.
package app.ads.rewarded;

public abstract class ViewModelState {
    public void onCloseRequested() {
    }

    public void onSkipRequested() {
    }
}
