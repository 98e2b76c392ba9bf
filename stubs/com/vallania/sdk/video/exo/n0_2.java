// Stand-in for an internal of the Vallania ad SDK's shaded ExoPlayer under its compiled name (the SDK can't be had): a
// media format ads3.DelegatingListener passes on (no member of it is called).
package com.vallania.sdk.video.exo;

public class n0_2 {
}
