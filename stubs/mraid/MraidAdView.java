// Stand-in for the MRAID SDK's ad view (the SDK can't be had): its controller and the end of its close
// countdown. No MRAID ad is shown here.
package mraid;

public class MraidAdView {
    public static class Controller {
        public void mraidShowCloseButton() {
        }
    }

    public Controller controller;

    public void finishCountdown() {
    }
}
