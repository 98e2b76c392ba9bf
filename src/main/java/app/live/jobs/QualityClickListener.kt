/*
 * Handles clicks for the live quality chip, its panel and its sheet, with the index choosing the
 * action. Index 0 always accepts the smooth mode, and index 1 does so only while the chip's action
 * view is visible. Index 2 opens a bottom sheet, index 3 hides the panel as dismissed, and index 4
 * hides it and switches to AUTO. Any other index opens a single-choice dialog of modes. The
 * sheet's change button reuses this class with index 5, which leads to that dialog. The sheet and
 * its binding are stored on the host, so a later click can tell whether the sheet is already open.
 */
package app.live.jobs

import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import app.binding.SheetLiveQualityBinding
import app.dialogs.ModeSelectListener
import app.live.ui.DialogDismissListener
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import savedstate.AlertDialogBuilder
import app.live.jobs.QualityText

class QualityClickListener(
    val host: LiveQualityChip,
    val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                host.acceptSmooth()
            }
            1 -> {
                if (host.chipBinding.action.isVisible) host.acceptSmooth()
            }
            2 -> {
                // The sheet opens only when a monitor exists and no sheet is showing, so repeated
                // taps do not stack several sheets.
                if (host.monitor != null && (host.sheet == null || !host.sheet!!.isShowing)) {
                    val sb = SheetLiveQualityBinding.inflate(host.inflater)
                    host.sheet = BottomSheetDialog(host.activity).apply {
                        setContentView(sb.root)
                        // Setting expanded together with skipCollapsed makes the sheet open fully
                        // and dismiss without stopping at a collapsed height.
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        behavior.skipCollapsed = true
                        (sb.root.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
                        sb.close.setOnClickListener(DialogDismissListener(this, 1))
                        sb.change.setOnClickListener(QualityClickListener(host, 5))
                        setOnDismissListener(com.appodeal.consent.form.a(host, 2))
                    }
                    // The binding is stored on the host before bindSheet and show, so code run
                    // from them can reach it.
                    host.sheetBinding = sb
                    host.bindSheet(sb)
                    host.sheet!!.show()
                }
            }
            3 -> {
                host.panelBinding.root.visibility = View.GONE
                host.trackAction("dismissed")
            }
            4 -> {
                host.panelBinding.root.visibility = View.GONE
                host.trackAction("accepted")
                // Only the mode changes. Every other field of the stored setting is copied as it
                // is.
                host.applySetting(host.prefs.liveQuality.copy(mode = QualityMode.AUTO))
            }
            else -> {
                val context = host.activity
                val setting = host.prefs.liveQuality
                // CUSTOM is only offered when it is already the active mode
                val modes = buildList {
                    add(QualityMode.AUTO)
                    add(QualityMode.SMOOTH)
                    add(QualityMode.SHARP)
                    if (setting.mode == QualityMode.CUSTOM) add(QualityMode.CUSTOM)
                }
                // The target label comes from the live monitor's state, and from the stored prefs
                // when there is no monitor or state.
                val targetLabel = host.monitor?.state?.target?.label ?: host.prefs.targetLabel()
                val labels = modes.map { mode ->
                    if (mode == QualityMode.CUSTOM) {
                        // The custom entry shows a summary of the current setting instead of a
                        // fixed name.
                        QualityText.summary(context, setting, targetLabel)
                    } else {
                        context.getString(
                            when (mode) {
                                QualityMode.AUTO -> R.string.live_quality_mode_auto
                                QualityMode.SMOOTH -> R.string.live_quality_mode_smooth
                                QualityMode.SHARP -> R.string.live_quality_mode_sharp
                                QualityMode.CUSTOM -> R.string.live_quality_mode_custom
                            }
                        )
                    }
                }
                val builder = AlertDialogBuilder(context)
                builder.setTitle(R.string.live_quality_title)
                // The when below covers exactly four modes with no else. Since the current mode is
                // always in the list, indexOf always finds a checked item.
                builder.setSingleChoiceItems(
                    labels.toTypedArray(),
                    modes.indexOf(setting.mode),
                    ModeSelectListener(modes, 1, setting, host)
                )
                // The close button has no listener and only dismisses the dialog.
                builder.setNegativeButton(R.string.live_quality_close, null).show()
            }
        }
    }
}
