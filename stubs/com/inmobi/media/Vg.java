// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the state that
// ads.ActionTask kind 24 hands to e_2.a; no InMobi ad runs here.
package com.inmobi.media;

public class Vg {
}
