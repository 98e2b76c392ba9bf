// Stand-in for Vallania's bundled ExoPlayer analytics state under its compiled name (the SDK can't be had); type only.
package com.vallania.sdk.video.exo;

public class f1_2 {
}
