// Stand-in for AppCompat's action mode fade-out end listener (under a short name, R8-merged: kind 2 is the only one
// called): when the bar has faded, it is hidden, its popup dismissed and the fade forgotten.
package appcompat

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import app.ads.callbacks.MultiRoleHandler

class FadeOutListener(val handler: MultiRoleHandler, val kind: Int) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        val delegate = handler.secondary as CompatDelegate
        delegate.actionModeView?.visibility = View.GONE
        delegate.actionModePopup?.dismiss()
        delegate.fadeAnim?.setListener(null)
        delegate.fadeAnim = null
        ViewCompat.requestApplyInsets(delegate.subDecor)
    }
}
