// Stand-in for an ad SDK's banner impression callback (an ad SDK that can't be had): app.live.dialog.SwitchingListener
// is one, handing a banner's impression on to the banner's own listener. No ad is shown, so no impression comes.
package impressions;

public interface ImpressionCallback {
    void onImpression();
}
