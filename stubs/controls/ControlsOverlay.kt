// Stand-in for a video player's controls overlay (an ad SDK's, under another name; no registry serves it) whose
// fade-out io.sentry.metrics.c_2 kind 3 runs.
package controls

import android.animation.Animator
import android.view.View

class ControlsOverlay(@JvmField val controlsView: View, @JvmField val fadeOutListener: Animator.AnimatorListener?) {
    @JvmField
    var hidePending = false

    @JvmField
    var host: Any? = null
}
