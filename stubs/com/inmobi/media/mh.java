// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the conversion step that
// ads.parse.MultiFunction hands on to. No InMobi ad runs here, so it gives null.
package com.inmobi.media;

public class mh {
    public static Object a(nh_2 p0) { return null; }
}
