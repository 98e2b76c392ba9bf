/*
 * Handles the dialog's buttons: case 0 confirms with copies of the selected and pending maps and
 * closes, case 1 resets every choice and redraws, and any other index just closes.
 */
package app.ui

import android.view.View
import kotlin.collections.LinkedHashMap

class DialogClickListener(val owner: DialogHost, val caseIndex: Int) : android.view.View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseIndex) {
            0 -> {
                // The copies keep the reported maps fixed even if a later reset clears the
                // originals.
                owner.onConfirm(LinkedHashMap(owner.selected), LinkedHashMap(owner.pending))
                owner.dialog.dismiss()
            }
            1 -> {
                owner.selected.clear()
                owner.selected.putAll(owner.initial)
                for (c in owner.options.keys.toList()) {
                    owner.options[c] = null
                    owner.pending[c] = null
                }
                owner.dialog.setContentView(owner.buildContent())
                owner.rebuild()
                owner.notifyChanged()
            }
            else -> owner.dialog.dismiss()
        }
    }
}
