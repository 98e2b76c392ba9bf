package app.preferences.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A settings option picked from a bottom sheet: one row per label (with its description and a
 * mark on the recommended value). The pick goes back under the "option_sheet" result with the
 * preference's key, and the sheet closes.
 */
class OptionSheetFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(context).apply {
            text = args.getCharSequence("title")
            textSize = 18f
        })
        args.getCharSequence("hint")?.let { hint -> root.addView(TextView(context).apply { text = hint }) }

        val labels = args.getCharSequenceArray("labels").orEmpty()
        val values = args.getCharSequenceArray("values").orEmpty()
        val descriptions = args.getCharSequenceArray("descriptions").orEmpty()
        val selected = args.getString("selected")
        val recommended = args.getString("recommended")
        val group = RadioGroup(context)
        for ((index, label) in labels.withIndex()) {
            val value = values.getOrNull(index)?.toString() ?: continue
            val row = RadioButton(context).apply {
                id = View.generateViewId()
                text = buildString {
                    append(label)
                    if (value == recommended) append(" ").append(getString(R.string.option_sheet_recommended))
                    descriptions.getOrNull(index)?.let { append("\n").append(it) }
                }
                isChecked = value == selected
                setOnClickListener { pick(value) }
            }
            group.addView(row)
        }
        root.addView(group)
        return root
    }

    private fun pick(value: String) {
        val key = requireArguments().getString("preference_key")
        parentFragmentManager.setFragmentResult("option_sheet", bundleOf("preference_key" to key, "value" to value))
        dismiss()
    }
}
