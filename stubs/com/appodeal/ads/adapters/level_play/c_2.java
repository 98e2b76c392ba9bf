// Stand-in for the Appodeal LevelPlay adapter's initializer under its compiled name (the SDK can't be had): the
// initialized and in-progress flags P12's app.callbacks.MultiListener sets when LevelPlay answers.
package com.appodeal.ads.adapters.level_play;

import java.util.concurrent.atomic.AtomicBoolean;

public class c_2 {
    public final AtomicBoolean b = new AtomicBoolean();
    public final AtomicBoolean c = new AtomicBoolean();
}
