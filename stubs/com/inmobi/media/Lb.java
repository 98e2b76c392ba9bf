// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the static steps that
// the app's ads.parse runnables and callbacks hand on to. No InMobi ad runs here, so each step does nothing
// (and returns null or false).
package com.inmobi.media;

public class Lb {
    public static Object a() { return null;}
}
