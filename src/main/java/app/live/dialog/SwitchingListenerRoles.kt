package app.live.dialog

import ads.DispatchRunnable
import android.os.Handler
import android.os.Looper
import results.ActionResult
import results.ActionResultListener

/*
 * One role of the R8-merged app/live/dialog/SwitchingListener.kt (same class name), which waits in
 * build-excludes.txt: its kind 4, the YouTube screen live's cancel (YoutubeScreenActivity hands
 * SwitchingListener(this, 4) to its session's cancelWith). When the merged file comes in, this file goes.
 */
class SwitchingListener(val target: Any?, val kind: Int) : ActionResultListener {
    /** Only a done step (code 0) has the main thread mark the screen's stream as ended (ads.DispatchRunnable kind 25). */
    override fun onResult(result: ActionResult?) {
        if (result!!.code() == 0) {
            Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 25))
        }
    }

    /** A cancel is ignored. */
    override fun onCancelled(result: ActionResult?) {
    }
}
