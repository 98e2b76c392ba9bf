// Stand-in for the Vallania ad SDK's component set under its compiled name (the SDK can't be had): the initialisation listener app.dispatch7.ListenerAdapter's
// initialize() hands to Smaato. Its kind 19 is the MRAID view's URL opener: a URL the ad opens goes to the view's listener.
package com.vallania.sdk.flow.components;

import app.mraid.MraidView;
import app.util3.Handler2;

public class d_2 implements Handler2 {
    public Object c;
    public int d;

    public d_2() {
    }

    public d_2(Object target, int kind) {
        this.c = target;
        this.d = kind;
    }

    /** Kind 19 only: the other kinds are no URL openers. */
    @Override
    public void execute(Object value) {
        if (d != 19) {
            throw new UnsupportedOperationException("kind " + d);
        }
        MraidView view = (MraidView) c;
        view.listener.handleOpenUrl(view, (String) value);
    }
}
