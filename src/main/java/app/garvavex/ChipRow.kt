/*
 * Builds a row of tappable text chips from scene data and keeps the selection in sync. renderChips
 * rebuilds every view and the id-to-view map, then calls selectChip. selectChip marks the matching
 * chip and scrolls the parent horizontal scroll view to it. A tap only reports the id through
 * onPick.
 */
package app.garvavex

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnetix.lily.live.R

class ChipRow(
    val row: LinearLayout,
    val onPick: (String?) -> Unit
) {
    /**
     * Keyed by id in insertion order, so a duplicate id leaves only its last chip here.
     */
    val chipViews = LinkedHashMap<String?, TextView>()

    fun renderChips(selectedKitId: String?, scenes: List<Chip>, inQue: Boolean) {
        row.removeAllViews()
        chipViews.clear()

        scenes.forEach { scene ->
            val ctx = row.context
            val chip = TextView(ctx).apply {
                // The crown prefix needs both pro and inQue, while the accessibility text marks
                // pro either way.
                text = if (scene.pro && inQue) "👑 ${scene.name}" else scene.name
                textSize = 13f
                setTypeface(typeface, Typeface.BOLD)
                setTextColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.gl_chip_text))
                background = androidx.core.content.ContextCompat.getDrawable(ctx, R.drawable.bg_game_live_chip)

                val padH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f,row.resources.displayMetrics).toInt()
                val padV = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f,row.resources.displayMetrics).toInt()
                setPadding(padH, padV, padH, padV)
                contentDescription = scene.name + if (scene.pro) " PRO" else ""

                setOnClickListener { onPick(scene.id) }
            }
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
            ).apply {
                marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,row.resources.displayMetrics).toInt()
            }
            row.addView(chip, lp)
            chipViews[scene.id] = chip
        }
        selectChip(selectedKitId)
    }

    /**
     * Each chip whose id equals kitId is selected, so null selects a null-id chip, and an unknown
     * id clears all selection and skips the scroll. The scroll is posted so that it runs after
     * layout, once chip.left holds its real value.
     */
    fun selectChip(kitId: String?) {
        chipViews.forEach { (id, view) ->
            view.isSelected = id == kitId
        }
        // Scroll to selected chip
        chipViews[kitId]?.let { chip ->
            row.post { (row.parent as? HorizontalScrollView)?.smoothScrollTo(chip.left, 0) }
        }
    }
}
