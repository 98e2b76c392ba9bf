package app.live.ui2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.MultiClickListener
import com.dalnetix.lily.live.R

/**
 * The drawing overlay's tools under the drawing (DrawOverlayController): pen or laser, five colours (MultiClickListener kind 7), three widths
 * (SliderChangeListener), the brush style (ClickDispatchListener mode 0 cycles it), eraser, auto-fade, undo, redo,
 * clear (after asking) and done (ClickDispatchListener mode 1); eraser to clear are ToggleActionCallback's modes. A dot shows
 * the colour and width in use; each choice goes to its listener.
 */
class DrawToolbar(context: Context) : LinearLayout(context) {
    @JvmField
    var selectedWidth = WIDTHS_DP[1] * resources.displayMetrics.density
    @JvmField
    var eraserActive = false
    @JvmField
    var selectedStyle = BrushStyle.BASIC
    @JvmField
    var selectedColor = COLORS[0]
    @JvmField
    var autoFadeActive = false

    @JvmField
    var onTool: ((DrawTool) -> Unit)? = null
    @JvmField
    var onColor: ((Int) -> Unit)? = null
    @JvmField
    var onWidth: ((Float) -> Unit)? = null
    @JvmField
    var onStyle: ((BrushStyle) -> Unit)? = null
    @JvmField
    var onEraser: ((Boolean) -> Unit)? = null
    @JvmField
    var onAutoFade: ((Boolean) -> Unit)? = null
    @JvmField
    var onUndo: (() -> Unit)? = null
    @JvmField
    var onRedo: (() -> Unit)? = null
    @JvmField
    var onClear: (() -> Unit)? = null
    @JvmField
    var onDone: (() -> Unit)? = null

    private val density = resources.displayMetrics.density
    private val sizeButtons = ArrayList<TextView>()
    private val toolButtons = HashMap<DrawTool, TextView>()
    private val colorSwatches = ArrayList<View>()
    var selectedTool = DrawTool.FREEHAND
    private val styleButton: TextView
    private val eraserButton: TextView
    private val fadeButton: TextView
    private val previewDot = View(context)

    init {
        orientation = VERTICAL
        background = GradientDrawable().apply {
            cornerRadius = 16 * density
            setColor(Color.parseColor("#E6141414"))
        }
        setPadding(dp(8), dp(6), dp(8), dp(6))
        val tools = row()
        for (tool in DrawTool.values()) {
            val label = if (tool == DrawTool.LASER) R.string.draw_laser else R.string.draw_pen
            toolButtons[tool] = button(tools, label) {
                // Picking a tool or a colour leaves erasing, as picking a width does (SliderChangeListener).
                if (eraserActive) toggleEraser()
                selectedTool = tool
                updateToolSelection()
                onTool?.invoke(tool)
            }
        }
        for (color in COLORS) {
            colorSwatches.add(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) }
                setOnClickListener(MultiClickListener(this@DrawToolbar, color, 7))
                tools.addView(this, LayoutParams(dp(24), dp(24)).apply { marginStart = dp(6) })
            })
        }
        tools.addView(previewDot, LayoutParams(dp(24), dp(24)).apply { marginStart = dp(12) })
        val edits = row()
        for (widthDp in WIDTHS_DP) {
            sizeButtons.add(TextView(context).apply {
                text = widthDp.toInt().toString()
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                background = selectedMark()
                setOnClickListener(SliderChangeListener(this@DrawToolbar, widthDp * density))
                edits.addView(this, LayoutParams(dp(32), dp(32)))
            })
        }
        styleButton = button(edits, R.string.draw_style_basic, null)
        styleButton.setOnClickListener(ClickDispatchListener(this, 0))
        eraserButton = button(edits, R.string.draw_eraser, ToggleActionCallback(this, 0))
        fadeButton = button(edits, R.string.draw_fade, ToggleActionCallback(this, 1))
        val history = row()
        button(history, R.string.draw_undo, ToggleActionCallback(this, 2))
        button(history, R.string.draw_redo, ToggleActionCallback(this, 3))
        // Clearing asks first; only the positive button clears.
        button(history, R.string.draw_clear, ToggleActionCallback(this, 4))
        button(history, R.string.draw_done, null).setOnClickListener(ClickDispatchListener(this, 1))
        updateToolSelection()
        updateColorSelection()
        updateSizeSelection()
        updateStyleLabel()
        updatePreviewDot()
    }

    private fun dp(value: Int) = (value * density).toInt()

    private fun row() = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        this@DrawToolbar.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /** A button's background: a light rounded box while it is selected (the tool, width, eraser or fade in use). */
    private fun selectedMark() = StateListDrawable().apply {
        addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply {
            cornerRadius = 8 * density
            setColor(Color.parseColor("#33FFFFFF"))
        })
    }

    private fun button(row: LinearLayout, label: Int, onClick: (() -> Any?)?) = TextView(context).apply {
        setText(label)
        setTextColor(Color.WHITE)
        background = selectedMark()
        gravity = Gravity.CENTER
        setPadding(dp(8), dp(6), dp(8), dp(6))
        if (onClick != null) setOnClickListener { onClick() }
        row.addView(this, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /** The eraser button: erasing goes on or off; the tool and colour marks and the dot follow. */
    fun toggleEraser() {
        eraserActive = !eraserActive
        updateEraserState()
        updateToolSelection()
        updateColorSelection()
        updatePreviewDot()
        onEraser?.invoke(eraserActive)
    }

    fun setOnTool(listener: (DrawTool) -> Unit) { onTool = listener }
    fun setOnColor(listener: (Int) -> Unit) { onColor = listener }
    fun setOnWidth(listener: (Float) -> Unit) { onWidth = listener }
    fun setOnStyle(listener: (BrushStyle) -> Unit) { onStyle = listener }
    fun setOnEraser(listener: (Boolean) -> Unit) { onEraser = listener }
    fun setOnAutoFade(listener: (Boolean) -> Unit) { onAutoFade = listener }
    fun setOnUndo(listener: () -> Unit) { onUndo = listener }
    fun setOnRedo(listener: () -> Unit) { onRedo = listener }
    fun setOnClear(listener: () -> Unit) { onClear = listener }
    fun setOnDone(listener: () -> Unit) { onDone = listener }

    /** Marks the width button in use. */
    fun updateSizeSelection() {
        WIDTHS_DP.forEachIndexed { i, w -> sizeButtons[i].isSelected = w * density == selectedWidth }
    }

    fun updateEraserState() {
        eraserButton.isSelected = eraserActive
    }

    /** Marks the tool in use; none while erasing. */
    fun updateToolSelection() {
        toolButtons.forEach { (tool, view) -> view.isSelected = !eraserActive && tool == selectedTool }
    }

    /** Marks the colour in use (a white ring); none while erasing. */
    fun updateColorSelection() {
        COLORS.forEachIndexed { i, color ->
            (colorSwatches[i].background as GradientDrawable).setStroke(
                if (!eraserActive && color == selectedColor) dp(2) else 0, Color.WHITE)
        }
    }

    fun updateAutoFadeState() {
        fadeButton.isSelected = autoFadeActive
    }

    fun updateStyleLabel() {
        styleButton.setText(when (selectedStyle) {
            BrushStyle.BASIC -> R.string.draw_style_basic
            BrushStyle.HIGHLIGHTER -> R.string.draw_style_highlighter
            BrushStyle.NEON -> R.string.draw_style_neon
        })
    }

    /** The dot shows the colour and width in use (white and hollow while erasing). */
    fun updatePreviewDot() {
        previewDot.background = InsetDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            if (eraserActive) setStroke(dp(2), Color.WHITE) else setColor(selectedColor)
            setSize(selectedWidth.toInt(), selectedWidth.toInt())
        }, (dp(24) - selectedWidth.toInt()) / 2)
    }

    companion object {
        val COLORS = listOf(Color.WHITE, Color.parseColor("#FF4D6D"), Color.parseColor("#FFD60A"),
            Color.parseColor("#2ECC71"), Color.parseColor("#4D96FF"))
        val WIDTHS_DP = floatArrayOf(4f, 8f, 14f)
    }
}
