package app.scene

import android.content.Context
import android.widget.LinearLayout

/** The scene panel's locked-kit bar: its unlock button (app.ui.DispatchingClickListener kind 19) runs [onUnlock]. */
class UnlockBar(context: Context) : LinearLayout(context) {
    var onUnlock: (() -> Unit)? = null
}
