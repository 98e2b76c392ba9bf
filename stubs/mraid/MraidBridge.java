// Stand-in for an MRAID ad SDK's JavaScript bridge of an ad view (an ad SDK that can't be had): shows the close button.
package mraid;

public class MraidBridge {
    public boolean closeButtonShown;

    public void mraidShowCloseButton() {
        closeButtonShown = true;
    }
}
