package actions

import android.view.View
import app.ads.callbacks.MultiRoleHandler
import app.async.FacebookTabAction
import stateview.StateActionHandler

/**
 * A state panel button's click (kind 9, the one made): hands the button's action to the handler the panel holds
 * (app.ads.callbacks.MultiRoleHandler kind 5, whose secondary is the tab's StateActionHandler).
 */
class ActionClickListener(val kind: Int, val owner: MultiRoleHandler, val action: FacebookTabAction) : View.OnClickListener {
    override fun onClick(view: View) {
        @Suppress("UNCHECKED_CAST")
        (owner.secondary as StateActionHandler).invoke(action)
    }
}
