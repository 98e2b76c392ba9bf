// Stand-in for Vallania's bundled ExoPlayer listener-set event under its compiled name (the SDK can't be had) that
// app.dispatch3.MultiCaseCallback implements.
package com.vallania.sdk.video.exo.util;

public interface m_2 {
    void a(Object listener);
}
