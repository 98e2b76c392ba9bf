// Stand-in for an ad SDK's scene step (no registry serves it) whose controller io.sentry.metrics.c_2 kind 24
// prepares before it flushes the controller's session tracker.
package scenes

class SceneTask(@JvmField val controller: Controller) {
    open class Controller(@JvmField val holder: Holder) {
        @JvmField
        var prepared = false

        open fun prepare() {
            prepared = true
        }
    }

    class Holder(@JvmField val tracker: Any?)
}
