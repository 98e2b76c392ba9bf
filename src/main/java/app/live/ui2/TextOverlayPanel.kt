package app.live.ui2

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnetix.lily.live.model.TextOverlayModel

/**
 * The camera live's text overlay panel, which OverlayModeSwitch opens ([selectedIndex]: 0 text, 1 timer, 2 image):
 * the title, the text field, the colours, the image preview, the position chips, the scroll chip, whose tap
 * (app.discover3.ActionInvoker kind 20) flips [dirty] (scrolling text) and hides the position row for scrolling
 * text, and the apply and close buttons (OverlayClickListener2 kinds 1 and 0). Apply hands the text to [onApply]
 * or the image's position and scale to [onApplyImage].
 */
class TextOverlayPanel(context: Context) : LinearLayout(context) {
    companion object {
        /** The position chips' codes: top left, top right, bottom left and centre (OverlayClickListener2 names them). */
        @JvmField val positionNames = listOf("TL", "TR", "BL", "C")

        /** The text sizes and the image scales of the size index. */
        @JvmField val fontSizes = intArrayOf(40, 60, 80)
        @JvmField val imageScales = listOf(0.2f, 0.3f, 0.45f)

        /** The text colours the colour row offers. */
        @JvmField val colorPalette = intArrayOf(Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN)
    }

    @JvmField var dirty = false
    @JvmField var selectedIndex = 0
    @JvmField var selectedPosition = "TL"
    @JvmField var selectedSizeIndex = 1
    @JvmField var selectedColorIndex = Color.WHITE
    var onApply: ((TextOverlayModel) -> Unit)? = null
    var onApplyImage: ((String, Float) -> Any?)? = null

    @JvmField val titleView = TextView(context)
    @JvmField val textInput = EditText(context)
    @JvmField val colorScroll = HorizontalScrollView(context)
    @JvmField val imagePreview = ImageView(context)
    @JvmField val positionRow = LinearLayout(context)
    @JvmField val imageRow = LinearLayout(context)
    @JvmField val controlsRow = LinearLayout(context)
    @JvmField val scrollButton = TextView(context)

    /** The colour row's swatches, in [colorPalette]'s order; a tap (MultiClickListener, kind 8) picks and marks one. */
    @JvmField val colorViews = ArrayList<View>()

    /** The font picked for the overlay's text (null: the default one). */
    var font: String? = null
        private set

    init {
        orientation = VERTICAL
        visibility = View.GONE
        setBackgroundColor(0xCC000000.toInt())
        titleView.setTextColor(Color.WHITE)
        textInput.setTextColor(Color.WHITE)
        val colors = LinearLayout(context)
        for (color in colorPalette) {
            colors.addView(View(context).apply {
                background = swatchDrawable(color, color == selectedColorIndex)
                setOnClickListener(app.ui.MultiClickListener(this@TextOverlayPanel, color, 8))
                colorViews.add(this)
            }, createChipParams().apply { width = (resources.displayMetrics.density * 28).toInt(); height = width })
        }
        colorScroll.addView(colors)
        for (code in positionNames) {
            positionRow.addView(TextView(context).apply {
                text = code
                setTextColor(Color.WHITE)
                background = makeBackground(false)
                setOnClickListener { selectedPosition = code }
            }, createChipParams())
        }
        scrollButton.text = "Scroll"
        scrollButton.setTextColor(Color.WHITE)
        scrollButton.background = makeBackground(false)
        scrollButton.setOnClickListener { app.discover3.ActionInvoker(this, 20).invoke() }
        controlsRow.addView(TextView(context).apply {
            text = "Close"
            setTextColor(Color.WHITE)
            setOnClickListener { OverlayClickListener2(this@TextOverlayPanel, 0).onClick(it); this@TextOverlayPanel.visibility = View.GONE }
        }, createChipParams())
        controlsRow.addView(TextView(context).apply {
            text = "Apply"
            setTextColor(Color.WHITE)
            setOnClickListener(OverlayClickListener2(this@TextOverlayPanel, 1))
        }, createChipParams())
        addView(titleView)
        addView(textInput)
        addView(colorScroll)
        addView(imagePreview)
        addView(positionRow)
        addView(imageRow)
        addView(controlsRow)
    }

    /** The scroll chip's background: the accent colour while on, a plain grey while off. */
    fun makeBackground(on: Boolean): Drawable = chipBackground(context, on)

    /** A colour swatch: a dot of [color], ringed in grey while it is the selected one. */
    fun swatchDrawable(color: Int, selected: Boolean): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
        if (selected) setStroke((resources.displayMetrics.density * 3).toInt(), Color.GRAY)
    }

    /** The layout of a chip in the panel's rows. */
    fun createChipParams(): LayoutParams {
        val gap = (resources.displayMetrics.density * 6).toInt()
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { setMargins(gap, gap, gap, gap) }
    }

    fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(textInput.windowToken, 0)
    }

    fun selectFont(name: String) {
        font = name
    }
}
