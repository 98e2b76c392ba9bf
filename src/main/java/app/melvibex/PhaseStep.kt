/*
 * Runs one step of a phase's show, hide or failure handling, chosen by kind, using the
 * controller's animator, phase list, session and host.
 */
package app.melvibex

import app.cache3.CacheManager
import app.live.dialog.Analytics
import app.util3.Base64Flags
import app.util3.Handler2
import ui.action.AnimationType
import ui.action.AdError2

class PhaseStep(
    @JvmField val controller: AdController,
    @JvmField val kind: Int
) : Handler2 {

    /**
     * The phase argument is unused; this builds the kind 3 failure handler.
     */
    constructor(controller: AdController, phase: MelviBexController) : this(controller, 3)

    @Suppress("UNCHECKED_CAST")
    override fun execute(input: Any?) {
        when (kind) {
        0 -> {
            val phase = input as MelviBexController

            // Kind 0 marks the phase as closing before the disappear animation starts;
            // PhaseRunnable kind 1 runs when the animation ends.
            val endAction = PhaseRunnable(controller, phase, 1)
            phase.setClosing(true)

            controller.animator.animate(phase.viewHolder(), AnimationType.Disappear, endAction)
        }
        1 -> {
            val phase = input as MelviBexController

            // Hides the previous phase before this one appears.
            Base64Flags.ifPresent(controller.previousPhase, PhaseStep(controller,0))

            // The appear animation ends with PhaseRunnable kind 0.
            val endAction = PhaseRunnable(controller, phase, 0)

            controller.animator.animate(phase.viewHolder(), AnimationType.Appear, endAction)
        }
        2 -> {
            val phase = input as MelviBexController
            controller.phases.remove(phase)
        }
        3 -> {
            // The incoming error is only logged, and the session fails with a new error. Nothing
            // happens if the session has already been cleared.
            val errorObj = input as AdError2

            val session = controller.sessionHolder.sessionRef.get()
            if (session != null) {
                Analytics.log(
                    session.tag,
                    true,
                    "onPreparingForShowFail - %s",
                    errorObj
                )
                session.fail(AdError2("No phase loaded"))
            }
        }
        else -> {
            // Any other kind treats input as a factory, builds a CacheManager from it and binds
            // that to the host.
            val form = input as Function0<CacheManager>
            val cache = form.invoke()
            cache.bind(controller.host)
        }
        }
    }
}
