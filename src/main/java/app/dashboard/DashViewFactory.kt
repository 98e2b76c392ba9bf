/*
 * Builds the dashboard's views in code: text views, rounded and ripple backgrounds, icon buttons,
 * headers, rows, columns, chips and tile grids. Every size is given in dp or sp and turned into
 * pixels through dpToPx, using the display density read once at construction. The builders compose
 * one another. createTextView goes through createLabelView, buttons, chips and setting rows wrap a
 * createRoundedDrawable in createRipple, and headers and touch icons are assembled from
 * createIcon. Views come back unattached, and most carry no layout params, so callers pass params
 * such as fullWidthParams or weightedParams when adding them.
 */
package app.dashboard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.text.Layout
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalnetix.lily.live.R

class DashViewFactory(val context: Context) {

    /**
     * Pixels per dp, taken from the context's display metrics once, when the factory is created.
     */
    val density = context.resources.displayMetrics.density

    /**
     * Rounds by adding one half before truncating. At density 2.75, 5 dp is 13.75, plus 0.5 gives
     * 14.25, which truncates to 14 px.
     */
    fun dpToPx(value: Number) = (value.toFloat() * density + 0.5f).toInt()

    /**
     * isMono only switches to the bold default typeface. A maxLines of zero or less leaves the
     * line count unlimited with no ellipsis, while a positive value cuts the text with a trailing
     * ellipsis. includeFontPadding off removes the extra space above and below the glyphs.
     */
    @Suppress("SameParameterValue")
    fun createLabelView(
        isMono: Boolean,
        color: Int,
        sizeSp: Float,
        maxLines: Int
    ): TextView =
        TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
            setTextColor(color)
            if (isMono) typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            includeFontPadding = false
            if (maxLines > 0) {
                this.maxLines = maxLines
                ellipsize = TextUtils.TruncateAt.END
            }
            // Balanced breaking evens out line lengths when a label wraps onto several lines.
            breakStrategy = Layout.BREAK_STRATEGY_BALANCED
            hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL
        }


    /**
     * Radius and stroke width both go through dpToPx. A stroke is drawn only when strokeColor is
     * not transparent, so strokeDp alone has no effect, as in the PRIMARY, DANGER and WARNING
     * buttons. Callers pass a 99 dp radius for fully rounded pill shapes.
     */
    @Suppress("SameParameterValue")
    fun createRoundedDrawable(
        backgroundColor: Int,
        radiusDp: Number,
        strokeColor: Int = Color.TRANSPARENT,
        strokeDp: Number = 1
    ): GradientDrawable =
        GradientDrawable().apply {
            cornerRadius = dpToPx(radiusDp).toFloat()
            setColor(backgroundColor)
            if (strokeColor != Color.TRANSPARENT) setStroke(dpToPx(strokeDp), strokeColor)
        }

    /**
     * The white mask limits the ripple to a rounded shape with the same radius as the base. Only
     * the mask's shape matters, not its colour.
     */
    fun createRipple(baseDrawable: Drawable, radiusDp: Number): RippleDrawable =
        RippleDrawable(
            ColorStateList.valueOf(0x33FFFFFF),
            baseDrawable,
            createRoundedDrawable(Color.WHITE, radiusDp)
        )

    /**
     * A bold, fully rounded label with small padding. compoundDrawablePadding spaces any drawable
     * a caller sets beside the text.
     */
    fun createPill(
        textSizeSp: Float = 11f,
        textColor: Int = 0xFFB1A6B8.toInt(),
        backgroundColor: Int = 0xFF221C28.toInt()
    ): TextView =
        createTextView(textSizeSp, textColor, bold = true).apply {
            background = createRoundedDrawable(backgroundColor, 99)
            setPadding(dpToPx(7), dpToPx(3), dpToPx(7), dpToPx(3))
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = dpToPx(4)
        }

    /**
     * Nests three sizes. An 18 dp tinted icon is centred in a 32 dp box, which gets the round fill
     * only when filled is true. That box is centred in a 40 dp clickable frame whose foreground
     * ripple covers the whole frame. The LinearLayout params set last make addView without params
     * give 40×40 dp; explicit params replace them.
     */
    fun createTouchIcon(
        iconRes: Int,
        contentDescription: String,
        filled: Boolean = true,
        tint: Int = 0xFFB1A6B8.toInt(),
        onClick: () -> Unit
    ): FrameLayout =
        FrameLayout(context).apply {
            this.contentDescription = contentDescription
            isClickable = true
            isFocusable = true

            val iconBackground = if (filled) {
                createRoundedDrawable(0xFF221C28.toInt(), 99)
            } else {
                null
            }

            val iconBox = FrameLayout(context).apply {
                background = iconBackground
                addView(
                    createIcon(iconRes, tint, 18),
                    FrameLayout.LayoutParams(dpToPx(18), dpToPx(18), Gravity.CENTER)
                )
            }
            addView(iconBox, FrameLayout.LayoutParams(dpToPx(32), dpToPx(32), Gravity.CENTER))
            foreground = createRipple(createRoundedDrawable(Color.TRANSPARENT, 99), 99)
            setOnClickListener { onClick() }
            layoutParams = LinearLayout.LayoutParams(dpToPx(40), dpToPx(40))
        }

    /** A filled round icon button with the touch area of createTouchIcon. */
    fun createIconButton(iconRes: Int, contentDescription: String, onClick: () -> Unit): FrameLayout =
        createTouchIcon(iconRes, contentDescription, true, onClick = onClick)

    /**
     * The divider is a colourless GradientDrawable used only for its height. SHOW_DIVIDER_MIDDLE
     * therefore adds a dividerHeightDp gap between children and none at the ends, and 0 gives no
     * gaps.
     */
    fun createPaddedColumn(dividerHeightDp: Int = 0, paddingHDp: Int = 0, paddingVDp: Int = 0): LinearLayout =
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(dpToPx(paddingHDp), dpToPx(paddingVDp), dpToPx(paddingHDp), dpToPx(paddingVDp))
            if (dividerHeightDp > 0) {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = GradientDrawable().apply {
                    setSize(0, dpToPx(dividerHeightDp))
                }
            }
        }

    fun createButton(
        label: CharSequence,
        style: ButtonStyle,
        iconRes: Int,
        onClick: () -> Unit
    ): LinearLayout {
        // DANGER and DANGER_FILLED get the same look. SECONDARY is the only style with a visible
        // outline, because the others pass strokeDp with the default transparent stroke colour.
        // The chosen text colour also tints the icon.
        val (background, textColor) = when (style) {
            ButtonStyle.PRIMARY -> createRoundedDrawable(0xFFFF6A00.toInt(), 12, strokeDp = 1) to Color.WHITE
            ButtonStyle.SECONDARY ->
                createRoundedDrawable(Color.TRANSPARENT, 12, 0xFF3B3342.toInt(), 1) to 0xFFF3EEF5.toInt()
            ButtonStyle.DANGER, ButtonStyle.DANGER_FILLED ->
                createRoundedDrawable(0xFFE5293B.toInt(), 12, strokeDp = 1) to Color.WHITE
            ButtonStyle.WARNING -> createRoundedDrawable(0xFFFFC23D.toInt(), 12, strokeDp = 1) to 0xFF1F1A17.toInt()
        }

        return createHorizontalRow(6).apply {
            gravity = Gravity.CENTER
            minimumHeight = dpToPx(44)
            setPadding(dpToPx(12), dpToPx(9), dpToPx(12), dpToPx(9))
            // The style background is wrapped in a ripple with the same 12 dp radius, so the touch
            // feedback follows the button's corners.
            this.background = createRipple(background, 12)
            isClickable = true
            // An iconRes of 0 means the button has no icon.
            if (iconRes != 0) {
                addView(createIcon(iconRes, textColor, 18))
            }
            addView(
                createLabelView(true, textColor, 13.5f, 2).apply {
                    text = label
                    gravity = Gravity.CENTER
                },
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
            setOnClickListener { onClick() }
        }
    }

    /**
     * Row order is the back icon, the title or a spacer, the trailing views in the order given,
     * then the close icon. The back icon is always added, unfilled, and when onBack is null
     * tapping it does nothing.
     */
    fun createHeader(
        title: String?,
        onBack: (() -> Unit)?,
        onClose: () -> Unit,
        vararg trailing: View
    ): LinearLayout =
        createHorizontalRow(4).apply {
            minimumHeight = dpToPx(40)
            addView(
                createTouchIcon(
                    R.drawable.ic_dash_back,
                    context.getString(R.string.dash_back),
                    false,
                    0xFFF3EEF5.toInt()
                ) { onBack?.invoke() }
            )
            if (title != null) {
                addView(
                    createTextView(15f, 0xFFF3EEF5.toInt(), bold = true).apply {
                        text = title
                        setPadding(0, 0, 0, 0)
                    },
                    LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                )
            } else {
                // Without a title, a zero-sized weighted spacer still pushes the trailing views
                // and the close icon to the end of the row.
                addView(View(context).apply {
                    layoutParams = LinearLayout.LayoutParams(0, 0, 1f)
                })
            }
            for (view in trailing) addView(view)
            // The close icon uses the default filled look and tint, unlike the back icon.
            addView(
                createTouchIcon(
                    R.drawable.ic_dash_close,
                    context.getString(R.string.dash_close),
                    onClick = { onClose() }
                )
            )
        }

    /**
     * Returns a fresh params object on every call, because one LayoutParams instance attached to
     * several views would be shared by all of them.
     */
    fun fullWidthParams(): LinearLayout.LayoutParams = DashViewFactory.fullWidthParams()

    /**
     * Zero width with weight 1 takes the row's leftover width, split evenly among all views given
     * these params.
     */
    fun weightedParams(): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)

    /**
     * Uses the same colourless-divider spacing as createPaddedColumn, here as a width, and centres
     * children vertically.
     */
    fun createHorizontalRow(dividerWidthDp: Int): LinearLayout =
        LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            if (dividerWidthDp > 0) {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = GradientDrawable().apply {
                    setSize(dpToPx(dividerWidthDp), 0)
                }
            }
        }

    /**
     * The tint recolours the whole drawable. The LinearLayout params size the icon when it is
     * added without params; createTouchIcon passes its own FrameLayout params instead.
     */
    fun createIcon(
        iconRes: Int,
        tint: Int,
        sizeDp: Int
    ): ImageView =
        ImageView(context).apply {
            setImageResource(iconRes)
            imageTintList = ColorStateList.valueOf(tint)
            scaleType = ImageView.ScaleType.FIT_CENTER
            layoutParams = LinearLayout.LayoutParams(dpToPx(sizeDp), dpToPx(sizeDp))
        }

    /**
     * bold is passed on as createLabelView's isMono argument. maxLines defaults to a single
     * ellipsized line.
     */
    fun createTextView(
        sizeSp: Float,
        color: Int,
        bold: Boolean = false,
        maxLines: Int = 1
    ): TextView =
        createLabelView(bold, color, sizeSp, maxLines)

    /**
     * Selected chips get a different text colour, fill and outline. The outline is drawn in both
     * states, since both outline colours are opaque.
     */
    fun createChip(label: CharSequence, selected: Boolean, onClick: () -> Unit): TextView =
        createTextView(
            11.5f,
            if (selected) 0xFFFFB27A.toInt() else 0xFFF3EEF5.toInt(),
            bold = true
        ).apply {
            text = label
            background = createRipple(
                createRoundedDrawable(
                    if (selected) 0x26FF6A00 else 0xFF2D2634.toInt(),
                    99,
                    if (selected) 0xFFFF6A00.toInt() else 0xFF3B3342.toInt()
                ),
                99
            )
            setPadding(dpToPx(10), dpToPx(6), dpToPx(10), dpToPx(6))
            isClickable = true
            setOnClickListener { onClick() }
        }

    /**
     * The label is uppercased and letter-spaced, with a small top and left padding in dp.
     */
    fun createSectionLabel(label: String): TextView =
        createTextView(10.5f, 0xFF7D7286.toInt(), bold = true).apply {
            text = label.uppercase()
            letterSpacing = 0.08f
            setPadding(dpToPx(2), dpToPx(4), 0, 0)
        }

    /**
     * Tiles are chunked into rows of columnCount. Each row is an EqualHeightLinearLayout with 6 dp
     * gaps, and the rows stack with 6 dp gaps. For example, 5 tiles in 3 columns give rows of 3
     * and 2, and the second row gets one empty cell. A columnCount of 0 or less makes chunked
     * throw.
     */
    fun createTileGrid(columnCount: Int, tiles: ArrayList<View>): LinearLayout =
        createPaddedColumn(6).apply {
            for (i in tiles.chunked(columnCount)) {
                addView(EqualHeightLinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.TOP
                    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                    dividerDrawable = GradientDrawable().apply { setSize(dpToPx(6), 0) }
                    for (tileView in i) addView(
                        tileView,
                        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                    )
                    // Pad a short last row with empty cells so tiles keep their width.
                    repeat(columnCount - i.size) {
                        // Spacers are 1 px high with weight 1. With 2 tiles in 3 columns, each
                        // tile and the spacer take a third of the width.
                        addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
                    }
                }, fullWidthParams())
            }
        }

    /**
     * The icon is optional, the label takes the leftover width in up to two lines, and the chevron
     * is always last.
     */
    fun createSettingRow(
        iconRes: Int,
        label: String,
        onClick: () -> Unit
    ): LinearLayout =
        createHorizontalRow(10).apply {
            minimumHeight = dpToPx(44)
            setPadding(dpToPx(10), dpToPx(8), dpToPx(10), dpToPx(8))
            background = createRipple(createRoundedDrawable(0xFF221C28.toInt(), 12), 12)
            if (iconRes != 0) {
                addView(createIcon(iconRes, 0xFFB1A6B8.toInt(), 18))
            }
            addView(
                createPaddedColumn().apply {
                    addView(
                        createTextView(12.5f, 0xFFF3EEF5.toInt(), bold = true, maxLines = 2).apply {
                            text = label
                        }
                    )
                },
                weightedParams()
            )
            addView(createIcon(R.drawable.ic_dash_chevron, 0xFF7D7286.toInt(), 18))
            isClickable = true
            setOnClickListener { onClick() }
        }

    companion object {
        /** A chip ([createChip]) with an icon of iconSizeDp before its label, tinted as the label. */
        fun createIconChip(kit: DashViewFactory, iconRes: Int, label: CharSequence, onClick: () -> Unit, iconSizeDp: Int): TextView =
            kit.createChip(label, false, onClick).apply {
                // mutate gives this chip its own drawable state, so the tint does not alter other
                // users of the same resource. A null drawable leaves the chip without an icon.
                val icon = kit.context.getDrawable(iconRes)?.mutate()
                // setCompoundDrawables uses the bounds exactly as set, so they are given first.
                // currentTextColor is the unselected chip's label colour, because the chip is
                // built unselected.
                icon?.setBounds(0, 0, kit.dpToPx(iconSizeDp), kit.dpToPx(iconSizeDp))
                icon?.setTint(currentTextColor)
                setCompoundDrawables(icon, null, null, null)
                compoundDrawablePadding = kit.dpToPx(4)
            }

        /** Full width and wrapped height; the pages call it without a factory at hand. */
        fun fullWidthParams(): LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
    }
}
