/*
 * Exposes the binding's static inflate call as a stateless three-argument function value for
 * callers that expect such a function.
 */
package rtmp.preset

import android.view.LayoutInflater
import android.view.ViewGroup

import app.binding.GridScreenBinding as SheetRtmpDestinationsBinding

/** Inflates the saved-destinations sheet layout into its view binding. */
object SheetBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> SheetRtmpDestinationsBinding {
        /**
         * Forwards inflater, parent and attachToParent to inflate unchanged.
         */
        override fun invoke(
            inflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): SheetRtmpDestinationsBinding = SheetRtmpDestinationsBinding.inflate(inflater, parent, attachToParent)
    }
