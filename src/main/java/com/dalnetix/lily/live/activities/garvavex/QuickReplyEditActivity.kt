/*
 * Builds the quick-reply editor in code: a help line, six single-line inputs capped at 80
 * characters, and a right-aligned row of reset, cancel and save buttons, all inside a ScrollView.
 * The inputs are filled from the PresetStore presets only on a fresh start. When the activity is
 * recreated, the EditTexts keep their restored text, which works because each input has its own
 * id.
 */
package com.dalnetix.lily.live.activities.garvavex

import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalnetix.lily.live.R
import colors.ColorResolver
import app.garvavex.QuickReplyEditFactory
import app.bubble.overlay.PresetStore

/**
 * Editor for the quick-reply presets: six single-line inputs with reset, cancel
 * and save buttons.
 */
class QuickReplyEditActivity : AppCompatActivity() {

    val defaultRepliesLazy: Lazy<Any?> = lazy(QuickReplyEditFactory(this, 3))
    /**
     * The EditTexts in screen order; fillInputs relies on this order to match reply indexes.
     */
    val inputs: ArrayList<EditText> = ArrayList()

    /** A flat text button showing [labelRes]. */
    fun createButton(labelRes: Int, onClick: () -> Any?): TextView {
        val view = TextView(this)
        view.setText(labelRes)
        view.textSize = 14f
        view.isAllCaps = true
        view.setTextColor(ColorResolver.getColor(view.context, R.color.gl_ink2))
        view.setPadding(dpToPx(12), dpToPx(10), dpToPx(12), dpToPx(10))
        // Whatever onClick returns is ignored.
        view.setOnClickListener { onClick() }
        return view
    }

    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    /** Fills the inputs in order; inputs without a matching reply are cleared. */
    fun fillInputs(replies: List<String>) {
        // The inputs set the count, so with six inputs and replies [a, b], inputs 3 to 6 are
        // emptied and any replies past the sixth are ignored.
        inputs.forEachIndexed { index, input ->
            input.setText(replies.getOrNull(index) ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.game_live_quick_reply_title)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(dpToPx(20), dpToPx(8), dpToPx(20), dpToPx(12))
        val help = TextView(this)
        help.setText(R.string.game_live_quick_reply_help)
        help.setTextColor(ColorResolver.getColor(help.context, R.color.gl_ink2))
        help.textSize = 13f
        help.setPadding(0, 0, 0, dpToPx(8))
        layout.addView(help)
        for (position in 0 until 6) {
            val input = EditText(this)
            input.hint = getString(R.string.game_live_quick_reply_hint, position + 1)
            input.textSize = 14f
            input.maxLines = 1
            input.setSingleLine()
            input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(80))
            // Only the last input offers Done; the others move focus to the next one.
            input.imeOptions = if (position == 5) {
                EditorInfo.IME_ACTION_DONE
            } else {
                EditorInfo.IME_ACTION_NEXT
            }
            // Views save their state only when they have an id, so ids 1000 to 1005 let typed text
            // survive recreation.
            input.id = position + 1000
            inputs.add(input)
            layout.addView(input)
        }
        val buttons = LinearLayout(this)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.gravity = Gravity.END
        buttons.setPadding(0, dpToPx(12), 0, 0)
        buttons.addView(createButton(R.string.game_live_quick_reply_reset, QuickReplyEditFactory(this, 0)))
        buttons.addView(createButton(android.R.string.cancel, QuickReplyEditFactory(this, 1)))
        val save = createButton(R.string.game_live_quick_reply_save, QuickReplyEditFactory(this, 2))
        // This overrides the grey ink color that createButton gave the save button.
        save.setTextColor(ColorResolver.getColor(save.context, R.color.gl_accent))
        buttons.addView(save)
        layout.addView(buttons)
        val scroll = ScrollView(this)
        scroll.addView(layout)
        setContentView(scroll)
        // On recreation the defaults are not loaded, so they cannot overwrite the restored text.
        if (savedInstanceState == null) {
            fillInputs((defaultRepliesLazy.value as PresetStore).getPresets())
        }
    }
}
