/*
 * Forwards a switch change: type 0 passes the new checked state straight to listener, and other
 * types hand listener, button and state to SwitchView.b.
 */
package app.garvavex

import android.widget.CompoundButton
import com.yandex.div.internal.widget.SwitchView

/** 开关状态切换监听 */
class SwitchCheckListener(
    val listener: (Boolean) -> Unit,
    val type: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        when (type) {
            0 -> listener(checked)
            else -> SwitchView.b(listener, button, checked)
        }
    }
}
