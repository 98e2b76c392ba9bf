// Stand-in for a Facebook SDK internal under a compiled package (not in the served jars): the activation step for
// [applicationId] that app.adapters2.TaggedCallback.activateAppEvents queues (kind 4). There is no Facebook server
// here, so it sends nothing.
package tasks

class KeyedRunnable(private val applicationId: String, private val kind: Int) : Runnable {
    override fun run() {
    }
}
