// Stand-in for a Vallania SDK's shaded ExoPlayer internal under its compiled name (the SDK can't be had): a bundle creator that app.adapters2.CardHolder implements.
// No Vallania player runs here, so it is never called.
package com.vallania.sdk.video.exo;

import android.os.Bundle;

public interface k_2 {
    l a(Bundle bundle);
}
