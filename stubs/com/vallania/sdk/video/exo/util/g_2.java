// Stand-in for a Vallania SDK's shaded ExoPlayer internal under its compiled name (the SDK can't be had): a consumer that app.adapters2.CardHolder implements.
// No Vallania player runs here, so it is never called.
package com.vallania.sdk.video.exo.util;

public interface g_2 {
    void accept(Object item);
}
