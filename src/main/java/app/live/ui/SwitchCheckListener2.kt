/*
 * When the switch turns on while checked is false, or whenever the shared flag is false, it clears
 * the Facebook switch, asks MainActivity for login tooltip 2 and dismisses the dialog.
 */
package app.live.ui

import android.widget.CompoundButton
import com.dalnetix.lily.live.activities.main.MainActivity
import kotlin.jvm.internal.Ref

class SwitchCheckListener2(
    private val checked: Boolean,
    private val flagRef: Ref.BooleanRef,
    private val fragment: MultiServerDialog,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked && !checked || !flagRef.element) {
            val switchView = fragment.facebookSwitch
            if (switchView != null) {
                switchView.isChecked = false
            }
            val activity = fragment.requireActivity()
            (activity as MainActivity).showLoginTooltip(2)
            fragment.dismiss()
        }
    }
}
