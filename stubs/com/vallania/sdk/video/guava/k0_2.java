// Stand-in for the Vallania SDK's shaded Guava supplier under its compiled name (the SDK can't be had): a value
// supplied on demand, which app.effects.EventDispatcher implements.
package com.vallania.sdk.video.guava;

public interface k0_2 {
    Object get_2();
}
