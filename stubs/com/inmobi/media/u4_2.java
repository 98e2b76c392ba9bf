// Stand-in for an InMobi SDK internal under its compiled name (the SDK can't be had): the object type
// com.inmobi.media.Sh's set test takes (a type only; no InMobi object is made here).
package com.inmobi.media;

public class u4_2 {
}
