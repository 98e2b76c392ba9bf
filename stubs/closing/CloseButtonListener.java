// Stand-in for an ad SDK's close-button listener (an ad SDK that can't be had): told when an ad view's close button
// shows and when it is tapped. No ad view is shown here.
package closing;

public interface CloseButtonListener {
    void onCloseClicked();

    void onCloseShown();
}
