// Stand-in for the Appodeal LevelPlay initializer under its compiled name: whether it is initialized and in progress.
package com.appodeal.ads.adapters.level_play

import java.util.concurrent.atomic.AtomicBoolean

class c_2 {
    @JvmField
    val b = AtomicBoolean()
    @JvmField
    val c = AtomicBoolean()
}
