// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): a value type that
// ads.parse.MultiFunction converts; no InMobi ad runs here.
package com.inmobi.media;

public class N2 {
}
