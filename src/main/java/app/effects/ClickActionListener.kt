/*
 * Turns a tap on an option row into one of five actions, chosen by kind. The three untyped fields
 * carry different objects in each branch, and onClick casts them back. The chip branches store the
 * tapped option and then restyle the whole row of views. The insert branch adds a component only
 * when its uid is new and the matching cap still has room. The default branch opens a recording at
 * a highlight's time.
 */
package app.effects

import android.view.View
import android.widget.TextView
import app.highlight.Highlight
import app.items.SavedVideoController
import app.layout.ComponentField
import app.layout.ComponentInstance
import app.recording.state.RecordingPart
import app.ui.Chips
import app.ui.DialogHost
import app.ui.Option2
import app.ui.Segment
import app.ui.ViewStyles
import math.MathUtils

/** Click handler shared by several option rows; [kind] selects what a tap does. */
class ClickActionListener : View.OnClickListener {

    /**
     * Selects the onClick branch: 0, 1, 2 and 3 each have their own branch, and any other value
     * falls through to the recording branch.
     */
    val kind: Int
    /**
     * The types of target, model and extra depend on kind. A mismatch surfaces only at tap time,
     * as a ClassCastException from the casts in onClick.
     */
    val target: Any?
    val model: Any?
    val index: Int
    val extra: Any?

    constructor(target: Any?, model: Any?, index: Int, views: ArrayList<*>?, kind: Int) {
        this.kind = kind
        this.target = target
        this.model = model
        this.index = index
        this.extra = views
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val editor = target as OverlayEditor
                val field = model as ComponentField
                val views = extra as ArrayList<*>
                // index must be a valid position in field.options, or the lookup throws before any
                // chip is restyled.
                editor.onValueChanged(field, field.options[index] as String?)
                // Only the view at the tapped position is styled as selected. For example, tapping
                // index 2 of four chips selects chip 2 and clears chips 0, 1 and 3. The views must
                // be in the same order as the options.
                for ((i, v) in views.withIndex()) {
                    ViewStyles.applyChipState(v as TextView, i == index)
                }
            }
            1 -> {
                val mgr = target as EffectsPanelController
                val uid = model as String
                val instance = extra as ComponentInstance
                // A uid that is already in the state is ignored, so a repeated tap cannot insert a
                // duplicate.
                if (mgr.componentState.findByUid(uid) == null) {
                    val state = mgr.componentState
                    // The check on the instance chooses the cap. When it is true, the component is
                    // allowed only while fewer than 3 filtered items exist; otherwise it is
                    // allowed only while fewer than 5 non-reflective items exist.
                    val hasRoom = if (com.appodeal.ads.utils.reflection.a.r(instance)) {
                        state.filterReflective().size < 3
                    } else {
                        state.countNonReflective() < 5
                    }
                    if (hasRoom) {
                        val list = mgr.componentState.items.toMutableList()
                        // The index is clamped between 0 and list.size, which is the valid range
                        // for add(index, element).
                        list.add(MathUtils.coerceIn(index, 0, list.size), instance)
                        mgr.applyState(com.appodeal.ads.utils.reflection.a.t(list), true)
                        // Slot listeners are notified only after applyState has stored the new
                        // list.
                        mgr.onSlotsChanged()
                    }
                }
            }
            2 -> {
                val host = target as DialogHost
                val chips = model as Chips
                val views = extra as ArrayList<*>
                // The option's value is stored under the chip's key. notifyChanged runs last, so
                // listeners see both the new value and the restyled chips.
                host.selections[chips.key] = (chips.options[index] as Option2).value
                for ((i, v) in views.withIndex()) {
                    ViewStyles.applyChipState(v as TextView, i == index)
                }
                host.notifyChanged()
            }
            3 -> {
                val host = target as DialogHost
                val segment = model as Segment
                val views = extra as ArrayList<*>
                // The fixed key "comment_mode" is used here rather than a key taken from the
                // segment.
                host.selections["comment_mode"] = (segment.options[index] as Option2).value
                // The segment views are redrawn and the layout is refreshed before listeners are
                // told of the change.
                DialogHost.updateSegmentViews(views, host, segment)
                host.refreshLayout()
                host.notifyChanged()
            }
            else -> {
                val controller = target as SavedVideoController
                val part = model as RecordingPart
                val highlight = extra as Highlight
                controller.navigator.openAt(part, highlight.timeMs, index)
            }
        }
    }

    /**
     * The argument order differs from the first constructor: extra comes before index. It suits
     * kinds whose extra is a ComponentInstance or a Highlight rather than a view list.
     */
    constructor(target: Any?, model: Any?, extra: Any?, index: Int, kind: Int) {
        this.kind = kind
        this.target = target
        this.model = model
        this.extra = extra
        this.index = index
    }
}
