// Stand-in for an ad SDK's posted step under a compiled name (ad.view.CallbackAdapter posts kind 19 when a
// frame processor ends); nothing runs here.
package tasks

class CallbackTask(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {}
}
