// Stand-ins for an ad SDK's callback interfaces (no registry serves the SDK) that the R8-merged
// ad.view.CallbackAdapter implements: viewability, array mapping, ad load, frame processing, HTTP response and
// error, load failure, countdown, bitrate, spinner selection and encoded data; each with the callbacks it overrides.
package viewability

import adevents.ViewabilityError
import viewevents.ActionEvent

interface ViewabilityListener {
    fun onViewabilityChanged(viewable: Boolean)
    fun onViewabilityShown()
    fun onViewabilityEvent(action: ActionEvent)
    fun onViewabilityError(action: ActionEvent, error: ViewabilityError)
}
