// Stand-in for Vallania's bundled ExoPlayer listener under its compiled name (the SDK can't be had) that
// app.dispatch3.MultiCaseCallback hands on; type only.
package com.vallania.sdk.video.exo;

public interface x1_2 {
}
