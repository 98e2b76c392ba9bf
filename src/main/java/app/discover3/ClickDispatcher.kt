/*
 * Routes one click to one of many actions picked by kind, casting target to the type that kind
 * expects. A target of another type throws ClassCastException on click. Kinds cover opening the
 * discover rules, flipping a toggle, closing dialogs, running stored callbacks and passing the
 * clicked view to library handlers. Any kind not listed goes to the last handler.
 */
package app.discover3

import android.app.Dialog
import android.content.Context
import android.view.View
import app.dashboard.FloatingWindow
import app.dashboard.PlacementOverlay
import app.dashboard.PresetPanel
import app.dashboard.ToggleSwitch
import app.binding.LiveQualityBinding
import app.live.ui2.CameraActionLambda
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.settings.SaveVideoPreference
import com.inmobi.media.G3
import com.inmobi.media.Mm
import com.inmobi.media.Nm
import com.inmobi.media.S3
import com.ogury.ad.internal.a2_2
import androidx.appcompat.app.AlertDialog as DialogHelper

class ClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> DiscoverRules.open(target as Context)
            1 -> {
                val t = target as ToggleSwitch
                val next = !t.checked
                if (next != t.checked) {
                    // The state is set before invalidate so that both the redraw and the onChange
                    // listener see the new value.
                    t.checked = next
                    t.invalidate()
                    t.onChange.invoke(next)
                }
            }
            2 -> (target as FloatingWindow).onTap.invoke()
            3 -> {
                val o = target as PlacementOverlay
                o.onDone.invoke()
                o.hide()
            }
            4 -> {
                // Restore the default quick replies
                val p = target as PresetPanel
                val context = p.nav.factory.context
                // Replaces any edited presets with a fresh mutable copy of the default array,
                // which refreshList then shows.
                p.presets = context.resources.getStringArray(R.array.game_live_quick_reply_defaults).toList().toMutableList()
                p.refreshList()
            }
            5 -> G3.a(target as G3, v)
            6 -> Mm.a(target as Nm, v)
            7 -> S3.a(target as S3, v)
            8 -> (target as DialogHelper).dismiss()
            9 -> (target as CameraActionLambda).invoke()
            10 -> (target as Dialog).dismiss()
            11 -> {
                val b = target as LiveQualityBinding
                b.abrSwitch.toggle()
            }
            12 -> (target as SaveVideoPreference).let {
                val callback = it.permissionsHandler
                // With no handler set, the click does nothing.
                if (callback != null) {
                    callback.invoke()
                }
            }
            else -> a2_2.a(target as a2_2, v)
        }
    }
}
