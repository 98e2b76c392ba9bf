// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the success step that
// app.dispatch7.ListenerAdapter hands on to. No InMobi ad runs here, so it does nothing.
package com.inmobi.media;

public class F1 {
    public static void a(discover.FeedResultHandler handler, Object result) {
    }
}
