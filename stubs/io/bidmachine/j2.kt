// Stand-in for BidMachine's merged runnable under its compiled name (the SDK can't be had), in the role the
// project's code runs, kind 10: post the callback (second) on the handler (first). ads.listeners.CompositeAdListener
// builds it as the step dispatch3.MultiTaskRunnable's countdown (kind 4) runs once every listener has run.
package io.bidmachine

import android.os.Handler

class j2(val target: Any?, val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        if (kind == 10) (first as Handler).post(second as Runnable)
    }
}
