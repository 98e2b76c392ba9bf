/*
 * Listens to ad element events for a MelviBexController and applies a policy chosen by kind. Each
 * event first goes to the base listener. Kind 0 reports errors to the controller and releases the
 * element from its store. Other kinds pass failures to onElementFailed. A load can signal phase
 * readiness once nothing is pending and the load condition passes.
 */
package app.melvibex

import ui.action.AdError2
import ads.AdElement

class AdElementListener(
        val phaseController: MelviBexController,
        val kind: Int
) : AdViewListener(phaseController) {

    override fun onAdCompleted(adForm: AdElement) {
        when(this.kind) {
            0 -> {
                super.onAdCompleted(adForm)
                // The element is released only after the base listener has handled completion.
                phaseController.elementStore().release(adForm)
            }
            else -> {
                super.onAdCompleted(adForm)
            }
        }
    }

    override fun onAdLoaded(adForm: AdElement) {
        when(this.kind) {
            0 -> {
                super.onAdLoaded(adForm)
                // If setup fails, the element goes through onAdFailed and the readiness check is
                // skipped for this event.
                if(! phaseController.setUpElement(adForm, false)) {
                    this.onAdFailed(adForm, AdError2(
                            "Failed to setup ad element ($adForm)"))
                } else if(phaseController.pendingElements.isEmpty() && phaseController.loadCondition.check(true)) {
                    phaseController.phaseListener.onPhaseReady(phaseController)
                }
            }
            else -> {
                super.onAdLoaded(adForm)
                // Setup passes true here, and unlike kind 0, readiness is still checked even after
                // a setup failure.
                if(!phaseController.setUpElement(adForm, true)) {
                    this.onAdFailed(adForm, AdError2("Failed to setup ad element ($adForm)"))
                }
                if(phaseController.pendingElements.isEmpty() && phaseController.loadCondition.check(true)) {
                    phaseController.phaseListener.onPhaseReady(phaseController)
                }
            }
        }
    }

    override fun onAdError(adForm: AdElement, error: AdError2) {
        when(this.kind) {
            0 -> {
                super.onAdError(adForm, error)
                phaseController.onError(error)
                phaseController.elementStore().release(adForm)
            }
            else -> {
                super.onAdError(adForm, error)
                // The phase passed is the one the controller holds when the error arrives.
                phaseController.onElementFailed(adForm, phaseController.phase)
            }
        }
    }

    override fun onAdFailed(adForm: AdElement, error: AdError2) {
        when(this.kind) {
            0 -> {
                super.onAdFailed(adForm, error)
                phaseController.onError(error)
                phaseController.elementStore().release(adForm)
            }
            else -> {
                super.onAdFailed(adForm, error)
                phaseController.onElementFailed(adForm, phaseController.phase)
            }
        }
    }
}
