/*
 * Serves as one click listener for several buttons, picking its action from kind and reading four
 * captured values whose meaning depends on kind. Kind 0 opens a platform menu, and kind 1 appends
 * a platform row to a dialog's list. Kinds 2 and 3 forward the click to ad screen handlers, and
 * kind 5 accepts automatic live quality. Kind 4 and the default case apply a track override to a
 * player and then close the selection dialog.
 */
package app.ui

import analytics.Analytics
import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.applovin.impl.b2_2
import com.applovin.impl.c2_2
import com.google.common.collect.ImmutableList
import h5.s1_2
import h5.t1_2
import h5.x0_2
import kotlin.jvm.internal.Ref
import app.live.jobs.QualityMode
import quality.QualitySettings
import app.streaming.SettingsStore

class ClickHandler(private val firstArg: Any?, private val secondArg: Any?, private val thirdArg: Any?, private val fourthArg: Any?, private val kind: Int) : View.OnClickListener {

    /**
     * Fixes kind to 1 and moves label into the second slot and renderRef into the fourth, which is
     * where branch 1 reads them.
     */
    constructor(items: MutableList<Pair<String, String>>, renderRef: Ref.ObjectRef<Function0<Unit>>, host: DialogHost, label: TextView) :
        this(items, label, host, renderRef, 1)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val container = firstArg as LinearLayout
                val label = secondArg as TextView
                val host = thirdArg as DialogHost
                val target = fourthArg as PlatformRow
                // Each menu item gets its index in Overlays.platforms as the second and third
                // arguments of add.
                val popup = r.k2_2(container.context, label, 0).apply {
                    Overlays.platforms.forEachIndexed { i, item ->
                b.add(0, i, i, Overlays.platformLabel(item))
            }
                    e = PlatformMenuListener(label, 0, host, target)
                }
                val helper = popup.d
                // When helper.b() returns false, the popup needs its anchor in helper.e; a null
                // anchor throws IllegalStateException instead of showing the menu.
                if (!helper.b()) {
                    if (helper.e == null) {
                        throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                    }
                    helper.d(0, 0, false, false)
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val pairs = firstArg as MutableList<Pair<String, String>>
                @Suppress("UNCHECKED_CAST")
                val removeAt = fourthArg as Ref.ObjectRef<Function0<Unit>>
                val host = thirdArg as DialogHost
                val label = secondArg as TextView
                // Picks the first platform not yet used: with platforms a, b, c and one row for a,
                // the new row is (b, ""). When every platform is used, "tiktok" is added again.
                val used = pairs.map(Pair<String, String>::first).toSet()
                val next = Overlays.platforms.firstOrNull { it !in used }
                pairs += (next ?: "tiktok") to ""
                // renderRef.element is read at click time, so whatever render function was
                // assigned last runs before the host updates its items.
                removeAt.element.invoke()
                DialogHost.updateItems(host, pairs, label)
            }
            2 -> b2_2.U(
                firstArg as b2_2?, secondArg as com.applovin.impl.sdk.ad.b_2?, thirdArg as com.applovin.impl.sdk.l?, fourthArg as Activity?, view,)
            3 -> c2_2.W(
                firstArg as c2_2?, secondArg as com.applovin.impl.sdk.ad.b_2?, thirdArg as com.applovin.impl.sdk.l?, fourthArg as Activity?, view,)
            4 -> {
                val listener = firstArg as f00.p_2
                val player = secondArg as tx.g0_2
                val selector = thirdArg as tx.l0_2
                val target = fourthArg as f00.o_2
                val basePlayer = player as b10.m_2
                // The override is applied only when w(29) returns true; otherwise the click does
                // nothing.
                if (basePlayer.w(29)) {
                    val playerImpl = basePlayer as ay.e0_2
                    val defaultSelector = playerImpl.h0()
                    val builder = qy.h_2(defaultSelector)
                    val override = tx.m0_2(selector, ImmutableList.of(
            target.b))
                    val group = override.a
                    builder.a(group.c)
                    // The override is stored under its track group and applied through t0 before
                    // the listener is told of the selection and the dialog closes.
                    builder.s.put(group, override)
                    builder.d(target.a.b.c)
                    playerImpl.t0(qy.i_2(builder))
                    listener.onTrackSelection(target.c)
                    (listener.k as f00.r_2).l.dismiss()
                }
            }
            5 -> {
                val store = firstArg as SettingsStore
                val brain = secondArg as QualitySettings
                val activity = thirdArg as HomeActivity
                val content = fourthArg as k.e0_2
                store.update(brain.copy(mode = QualityMode.AUTO))
                // card is read from brain, the settings passed in, not from the copy handed to
                // store.update.
                val card = brain.mode
                Analytics.logEvent(activity, "live_quality_nudge",
            "source" to "next_launch", "action" to "accepted", "live_quality_mode" to card.key)
                content.dismiss()
            }
            else -> {
                val listener = firstArg as f00.p_2
                val player = secondArg as x0_2
                val batteryIndicator = thirdArg as s1_2
                val info = fourthArg as x7.m_2
                val basePlayer = player as h5.g_2
                // Follows the same flow as kind 4 for a different player type: only when i(29) is
                // true are the current track selection parameters rebuilt with the override and
                // applied, before the listener is told and the dialog closes.
                if (basePlayer.i(29)) {
                    basePlayer.c(basePlayer.getTrackSelectionParameters().a().f(
                t1_2(batteryIndicator, ImmutableList.of(info.b))).j(info.a.b.c, false).a())
                    listener.onTrackSelection(info.c)
                    (listener.k as x7.o_2).s.dismiss()
                }
            }
        }
    }
}
