// Stand-in for the Start.io mediation adapter's initialized flag (the SDK can't be had), which
// dispatch3.MultiTaskRunnable (kind 1) sets before resuming the waiting initializer.
package org.zaldetra.startio

import java.util.concurrent.atomic.AtomicBoolean

class StartIoAdapter {
    val isInitialized = AtomicBoolean(false)
}
