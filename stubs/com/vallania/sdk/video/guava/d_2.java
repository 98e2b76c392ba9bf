// Stand-in for the Vallania ad SDK's shaded Guava supplier (the SDK can't be had): the member
// app.color.ModeDispatcher implements.
package com.vallania.sdk.video.guava;

public interface d_2 {
    Object get();
}
