// Stand-in for an ad SDK's view close callback (an ad SDK that can't be had): told when the user closes an ad view.
// No ad view is shown here.
package viewclose;

public interface ViewCloseCallback {
    void onCloseClicked();
}
