// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the video player
// owner type that ads.parse.BufferingListener keeps (y9_2 is one); no InMobi ad plays here.
package com.inmobi.media;

public interface x9_2 {
}
