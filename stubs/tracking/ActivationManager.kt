// Stand-in for a Facebook SDK internal under a compiled package (not in the served jars): the once-only flag of the app
// activation that app.adapters2.TaggedCallback.activateAppEvents sets before it queues the activation step.
package tracking

object ActivationManager {
    @JvmField
    val instance = this

    @JvmField
    var started = false
}
