// Stand-in for the player UI library's cast button holder (a media library piece under a short package that can't be
// had): the controls layout that app.consent.UserConsentStore's media route role shows the loaded button in.
package resources

import android.view.View

class MediaRouteButtonRegistry(@JvmField val controlsLayout: ControlsLayout) {
    interface ControlsLayout {
        fun setShowButton(button: View, show: Boolean)
    }
}
