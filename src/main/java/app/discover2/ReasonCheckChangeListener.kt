/*
 * Enables the menu sheet's submit button whenever a reason radio button gets checked.
 */
package app.discover2

import android.widget.RadioGroup

class ReasonCheckChangeListener(val sheet: ChannelMenuSheet) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(v: RadioGroup, n: Int) {
        sheet.binding.submit.isEnabled = true
    }
}
