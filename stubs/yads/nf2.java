// Stand-in for a Yandex Mobile Ads SDK internal under its compiled name (the SDK can't be had): the
// steps that the app's app.adapters2 callbacks and runnables hand on to. No Yandex ad runs here, so each
// does nothing.
package yads;

public class nf2 {
    /** A player listener's first-frame event (app.adapters2.CardHolder tells it); nothing listens here. */
    public void onRenderedFirstFrame() {
    }
}
