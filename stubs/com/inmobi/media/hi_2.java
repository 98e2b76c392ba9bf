// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the listener that
// ads.parse.KeyEventRunnable passes on to M0; no InMobi ad runs here, so it has no members.
package com.inmobi.media;

public class hi_2 {
}
