/*
 * Builds and drives an editing sheet for a frame definition. The fields listed in the spec become
 * widgets whose edits write string values into one map and picked bitmaps into another, and each
 * edit re-renders a single live preview. buildLayout assembles the whole body and can be called
 * again, as Reset does, because it detaches the shared preview and clears the key-to-view index
 * before rebuilding. refreshPreview merges defaults, current values, default and picked images,
 * and social icons into one AnimationConfig for that preview. The caller must assign dialog so
 * that turn-off, reset, cancel and apply can act on the host dialog; apply hands the value map and
 * the map of changed image slots to onApply.
 */
package app.ui

import app.ads.bridge.AdBridge
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.core.widget.doAfterTextChanged

import app.drawing.AnimationConfig
import app.drawing.FrameKind

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.widgets.FlowLayout

/**
 * Builds the edit sheet for one [FrameSpec]: a header (title, optional turn-off
 * and reset), a live preview that follows the form, the form fields and a
 * cancel / apply footer.
 */
internal class DialogHost(
    private val context: CameraLiveActivity,
    private val spec: FrameSpec,
    initial: Map<String, String>,
    initialImages: Map<String, Bitmap?>,
    private val defaults: Map<String, String>,
    private val landscape: Boolean,
    private val socialIcons: (String) -> Bitmap?,
    private val pickImage: (key: String, (Bitmap?) -> Unit) -> Unit,
    private val onApply: (Map<String, String>, Map<String, Any?>) -> Unit,
    private val defaultImages: Map<String, Bitmap>,
    private val onTurnOff: (() -> Unit)?,
) {
    /**
     * Working copy of the string values, in insertion order; every widget writes here, and Apply
     * passes this same map to onApply.
     */
    private val values = LinkedHashMap(initial)
    /**
     * Bitmaps currently shown per image slot; a null value means the picker returned nothing and
     * is treated like no picture.
     */
    private val images = LinkedHashMap(initialImages)
    /**
     * Records only the image slots the user touched: the chosen bitmap, or null when a slot was
     * cleared or reset. Untouched slots have no entry, so onApply can tell "unchanged" from
     * "removed".
     */
    private val selectedImages = LinkedHashMap<String, Any?>()
    /**
     * One preview view is reused across every rebuild, which is why buildLayout detaches it before
     * adding it again.
     */
    private val preview = LiveFrameView(context)
    /**
     * Containers that updateVisibility may show or hide, keyed by field key; within this class
     * only image columns are registered here, and the map is emptied at the start of each build.
     */
    private val viewsByKey = HashMap<String, View>()
    private val viewFactory = AdBridge(context)
    var dialog: android.app.Dialog? = null // the host dialog, wired by the caller for dismiss()

    /**
     * Each Segment's showsWhen maps a field key to the comment_mode value under which that field
     * is shown; for example, with showsWhen {"avatar" to "live"} and comment_mode "chat", the
     * avatar column becomes GONE.
     */
    fun updateVisibility() {
        // A segment piloting comment_mode shows/hides dependent fields.
        spec.fields
            .filterIsInstance<Segment>()
            .forEach { seg ->
                seg.showsWhen.forEach { (key, show) ->
                    val visible = values["comment_mode"] == show
                    // Keys with no registered view are skipped by the safe call. Hiding changes
                    // only the view: the field's value and image stay in their maps, and
                    // refreshPreview drops hidden images separately. Within this class it runs
                    // only after a segment button is clicked.
                    viewsByKey[key]?.visibility = if (visible) View.VISIBLE else View.GONE
                }
            }
    }

    /** The full dialog body: a header (title, optional turn-off and reset), the
     *  live preview, the dynamic form fields and the cancel / apply footer.
     *  In portrait the panel is rounded at the top only and has a drag handle. */
    fun buildLayout(): LinearLayout {
        // Detach the shared preview first; it may still be attached from an
        // earlier build, and adding a view that has a parent crashes.
        (preview.parent as? ViewGroup)?.removeView(preview)
        // Reset calls buildLayout again, so the index must not keep views from the previous tree.
        viewsByKey.clear()

        // Children are added to the root top to bottom: the handle (portrait only), header,
        // preview area, then footer. The inset code further down relies on the footer being added
        // last.
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            val radius = viewFactory.dpToPx(22f).toFloat()
            // In portrait the eight radii (an x and y value for top-left, top-right, bottom-right
            // and bottom-left) round only the top two corners, so the sheet sits flush on the
            // bottom edge; landscape keeps the uniform radius passed to createRoundedBox.
            background = ViewStyles.createRoundedBox(ViewStyles.surfaceDeep, radius, 0, 0)
                .apply { if (!landscape) cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f) }
        }
        // Drag handle, portrait only.
        if (!landscape) {
            // A 40 by 5 dp bar centred at the top with an 8 dp top margin.
            root.addView(
                View(context).apply {
                    background = ViewStyles.createRoundedBox(ViewStyles.surfaceRaised, viewFactory.dpToPx(3f).toFloat(), 0, 0)
                },
                LinearLayout.LayoutParams(viewFactory.dpToPx(40f), viewFactory.dpToPx(5f)).apply {
                    gravity = Gravity.CENTER_HORIZONTAL; topMargin = viewFactory.dpToPx(8f) }
            )
        }
        // Header: title, an optional turn-off and a reset.
        root.addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(viewFactory.dpToPx(18f), viewFactory.dpToPx(10f), viewFactory.dpToPx(10f), viewFactory.dpToPx(8f))
                // The title takes weight 1 so the turn-off and reset labels stay at the end of the
                // row; its text is the edit-title string formatted with the spec's title.
                addView(
                    ViewStyles.createDefaultTextView(
                        context, context.getString(R.string.lf_edit_title, context.getString(spec.title)), 17f,
                        ViewStyles.textPrimary, Gravity.CENTER_VERTICAL,
                    ).apply { typeface = ViewStyles.loadBoldFont(context); textSize = 21f },
                    LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                // Turn-off appears only when the caller passes onTurnOff.
                onTurnOff?.let { off ->
                    addView(
                        ViewStyles.createDefaultTextView(
                            context, context.getString(R.string.lf_turn_off), 13f, ViewStyles.accentRed, Gravity.CENTER_VERTICAL,
                        ).apply {
                            setPadding(viewFactory.dpToPx(10f), viewFactory.dpToPx(6f), viewFactory.dpToPx(6f), viewFactory.dpToPx(6f))
                            // Runs the callback and closes the dialog without calling onApply, so
                            // edits made in the sheet are not reported.
                            setOnClickListener { off(); dialog?.dismiss() }
                        })
                }
                addView(ViewStyles.createDefaultTextView(context, context.getString(R.string.lf_reset), 13f,
                    ViewStyles.accentOrange, Gravity.CENTER_VERTICAL).apply {
                    setPadding(viewFactory.dpToPx(10f), viewFactory.dpToPx(6f), viewFactory.dpToPx(10f), viewFactory.dpToPx(6f))
                    // Reset empties the values and images, so the preview falls back to `defaults`
                    // and to the default images, marks every image slot cleared for Apply, and
                    // rebuilds the form so its widgets show the emptied values.
                    setOnClickListener {
                        // Only keys present in images at this moment are marked null; slots
                        // cleared earlier already hold null in selectedImages. After
                        // values.clear(), the rebuilt Segment seeds comment_mode with its first
                        // option again.
                        values.clear(); images.keys.forEach { selectedImages[it] = null }; images.clear()
                        // Replacing the content view with a fresh build is how every widget is
                        // reset. If dialog has not been assigned, the maps are still cleared but
                        // the screen is not rebuilt.
                        dialog?.setContentView(buildLayout())
                    }
                })
            })
        // Fields stack.
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(viewFactory.dpToPx(18f), viewFactory.dpToPx(4f), viewFactory.dpToPx(18f), viewFactory.dpToPx(12f))
        }
        // Fields appear in the order of the spec.
        for (field in spec.fields) {
            // Every branch yields a ViewGroup that is appended to content in spec order.
            val view: ViewGroup = when (field) {
                is Text -> buildTextField(field)
                is Pair -> LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    addView(buildTextField(field.first), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    addView(buildTextField(field.second),
                        LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
                            marginStart = viewFactory.dpToPx(10f) })
                }
                is Chips -> viewFactory.createLayout().apply {
                    addView(viewFactory.createRow(context.getString(field.label), null))
                    val flow = FlowLayout(context, null).apply {
                        horizontalSpacing = viewFactory.dpToPx(8f); verticalSpacing = viewFactory.dpToPx(8f)
                    }
                    // A chip starts selected only when the stored value equals its option value,
                    // so with no stored value none is selected. Labels with a formatArg are
                    // formatted with it.
                    val chips = field.options.map { opt ->
                        val text = opt.formatArg?.let { context.getString(opt.label, it) } ?: context.getString(opt.label)
                        val selected = values[field.key] == opt.value
                        ViewStyles.createChip(context, text, selected).also {
                            flow.addView(it, ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        }
                    }
                    // A click stores that option's value and restyles every chip by index, so
                    // exactly one chip looks selected afterwards.
                    chips.forEachIndexed { index, chip -> chip.setOnClickListener {
                        values[field.key] = field.options[index].value
                        chips.forEachIndexed { i, tv ->
                            val on = i == index
                            tv.background = if (on) ViewStyles.makeGradientBackground(viewFactory.dpToPx(22f).toFloat()) else null
                            tv.setTextColor(if (on) Color.WHITE else ViewStyles.textSecondary)
                        }
                        refreshPreview()
                    } }
                    addView(flow, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
                is Toggle -> LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                    setPadding(0, viewFactory.dpToPx(12f), 0, viewFactory.dpToPx(4f))
                    addView(ViewStyles.createTextView(context, context.getString(field.label), 15f,
                        ViewStyles.textPrimary, false), LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                    addView(SwitchCompat(context, null).apply {
                        // Only the literal "0" reads as off, so a missing key (null) or any other
                        // string shows the switch on; the listener writes back "1" or "0".
                        isChecked = values[field.key] != "0"
                        // White thumb; accent track when checked.
                        thumbTintList = ViewStyles.colorStateListOf(Color.WHITE)
                        // The checked state gets accentOrange, and the empty state array matches
                        // every other state and gets surfaceRaised. The order matters because the
                        // first matching state wins.
                        trackTintList = ColorStateList(
                            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                            intArrayOf(ViewStyles.accentOrange, ViewStyles.surfaceRaised))
                        setOnCheckedChangeListener { _, on -> values[field.key] = if (on) "1" else "0"; refreshPreview() }
                    })
                }
                is Image -> {
                    // Inside this branch, `preview` names the slot's thumbnail ImageView and
                    // shadows the class's live preview.
                    val imageKey = field.key
                    val col = viewFactory.createLayout()
                    // A recycled default bitmap counts as no default, so the slot falls back to
                    // the placeholder and the clear label offers removal.
                    val defaultImage = defaultImages[imageKey]?.takeUnless { it.isRecycled }
                    val optionalBadge = ViewStyles.createTextView(
                        context,
                        context.getString(R.string.lf_image_optional),
                        11.5f,
                        ViewStyles.textMuted,
                        false,
                    )
                    // The optional badge is passed to bindImageSlot, which rewrites its text as
                    // the slot's state changes.
                    col.addView(viewFactory.createRow(context.getString(field.label), optionalBadge))
                    val row = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL }
                    val size = viewFactory.dpToPx(64f)
                    val preview = ImageView(context).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        clipToOutline = true
                        // Circular fields get a corner radius of half the 64 dp size so the
                        // outline is a circle, and clipToOutline crops the bitmap to that shape.
                        background = ViewStyles.createRoundedBox(
                            ViewStyles.surface,
                            if (field.circle) size / 2f else viewFactory.dpToPx(12f).toFloat(),
                            viewFactory.dpToPx(1.5f),
                            ViewStyles.surfaceRaised,
                        )
                    }
                    val choose = viewFactory.createLabel(
                        ViewStyles.accentOrange, context.getString(R.string.lf_image_pick))
                    // The clear label's text is fixed at build time: with a default image,
                    // clearing returns to it, so the label offers the avatar; otherwise it offers
                    // removal.
                    val clear = viewFactory.createLabel(
                        ViewStyles.textSecondary,
                        context.getString(if (defaultImage != null) R.string.lf_image_use_avatar else R.string.lf_image_remove),
                    )
                    bindImageSlot(field, preview, choose, clear, optionalBadge, defaultImage)
                    // Tapping the thumbnail or the choose label opens the picker. The callback
                    // stores the result in both maps before rebinding the slot and refreshing the
                    // preview.
                    val onImageClick = { _: View ->
                        pickImage(field.key) { chosen ->
                            images[field.key] = chosen
                            selectedImages[field.key] = chosen
                            bindImageSlot(field, preview, choose, clear, optionalBadge, defaultImage)
                            refreshPreview()
                        }
                    }
                    preview.setOnClickListener(onImageClick)
                    choose.setOnClickListener(onImageClick)
                    // Clearing removes the picked bitmap, so bindImageSlot shows the default or
                    // the placeholder, and records null so Apply reports the slot as cleared.
                    clear.setOnClickListener {
                        images.remove(imageKey)
                        selectedImages[imageKey] = null
                        bindImageSlot(field, preview, choose, clear, optionalBadge, defaultImage)
                        refreshPreview()
                    }
                    row.addView(preview, LinearLayout.LayoutParams(size, size))
                    row.addView(choose, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { marginStart = viewFactory.dpToPx(12f) })
                    row.addView(clear, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { marginStart = viewFactory.dpToPx(8f) })
                    col.addView(row)
                    // Registered so that a Segment's showsWhen can hide the whole column.
                    viewsByKey[imageKey] = col
                    col
                }
                is Social -> viewFactory.createLayout().apply {
                    addView(viewFactory.createRow(context.getString(R.string.lf_f_social), null))
                    val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
                    // Links are kept in values["social"] as newline-separated "platform|url"
                    // lines. A missing or empty value seeds one tiktok row with an empty URL.
                    val links = parsePairs(values["social"]).toMutableList()
                    if (links.isEmpty()) links += "tiktok" to ""
                    // lateinit lets the lambda refer to itself from the × handler, which must
                    // redraw the rows after a removal.
                    lateinit var render: () -> Unit
                    val add = viewFactory.createLabel(
                        ViewStyles.accentOrange, "+  " + context.getString(R.string.lf_social_add))
                    // Redraws every row from links, so each row's captured index matches its
                    // position after any removal.
                    render = {
                        column.removeAllViews()
                        links.forEachIndexed { index, (platform, url) ->
                            column.addView(LinearLayout(context).apply {
                                orientation = LinearLayout.HORIZONTAL; gravity = Gravity.CENTER_VERTICAL
                                addView(EditText(context).apply {
                                    setText(url)
                                    setCompoundDrawablesRelative(socialIconDrawable(platform), null, null, null)
                                    compoundDrawablePadding = viewFactory.dpToPx(8f)
                                    background = ViewStyles.createRoundedBox(ViewStyles.surface, viewFactory.dpToPx(10f).toFloat(), viewFactory.dpToPx(1f), ViewStyles.surfaceRaised)
                                    setPadding(viewFactory.dpToPx(10f), viewFactory.dpToPx(8f), viewFactory.dpToPx(10f), viewFactory.dpToPx(8f))
                                    // Typing replaces the pair at this row's index and saves
                                    // without redrawing, so the focused EditText is not replaced.
                                    doAfterTextChanged { links[index] = platform to it?.toString().orEmpty(); save(links, add) }
                                }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                                addView(ViewStyles.createDefaultTextView(context, "×", 20f, ViewStyles.textMuted, Gravity.CENTER).apply {
                                    // Removing a link shifts the later ones down, hence the full
                                    // redraw before saving.
                                    setOnClickListener { links.removeAt(index); render(); save(links, add) }
                                }, LinearLayout.LayoutParams(viewFactory.dpToPx(32f), viewFactory.dpToPx(40f)))
                            })
                        }
                    }
                    // Both this guard and save cap the list at four links; save also hides the add
                    // label once four are listed.
                    add.setOnClickListener { if (links.size < 4) { links += "tiktok" to ""; render(); save(links, add) } }
                    render()
                    // Saving once at build time writes the seeded row back, so values["social"]
                    // becomes "tiktok|" even if the user edits nothing.
                    save(links, add)
                    addView(column)
                    addView(add, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = viewFactory.dpToPx(8f) })
                }
                is Segment -> viewFactory.createLayout().apply {
                    val options = field.options
                    addView(viewFactory.createRow(context.getString(R.string.lf_f_comment_mode), null))
                    val segment = LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        background = ViewStyles.createRoundedBox(ViewStyles.surface, viewFactory.dpToPx(12f).toFloat(), viewFactory.dpToPx(1f), ViewStyles.surfaceRaised)
                        setPadding(viewFactory.dpToPx(3f), viewFactory.dpToPx(3f), viewFactory.dpToPx(3f), viewFactory.dpToPx(3f))
                    }
                    // With no stored mode, the first option is stored and shown as selected; an
                    // empty options list would make first() throw NoSuchElementException.
                    if (values["comment_mode"].isNullOrEmpty()) {
                        values["comment_mode"] = options.first().value
                    }
                    val buttons = options.map { opt ->
                        TextView(context).apply {
                            text = context.getString(opt.label)
                            gravity = Gravity.CENTER; textSize = 14f; setTypeface(typeface, Typeface.BOLD)
                            setPadding(0, viewFactory.dpToPx(8f), 0, viewFactory.dpToPx(8f))
                            segment.addView(this, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                        }
                    }
                    // Restyles the buttons from values["comment_mode"], so the highlight follows
                    // the stored mode rather than the last view clicked.
                    fun updateCommentModeButtons() {
                        buttons.forEachIndexed { i, tv ->
                            val on = values["comment_mode"] == options[i].value
                            tv.background = if (on) ViewStyles.makeGradientBackground(viewFactory.dpToPx(10f).toFloat()) else null
                            tv.setTextColor(if (on) Color.WHITE else ViewStyles.textSecondary)
                        }
                    }
                    updateCommentModeButtons()
                    // Order: store the mode, restyle the buttons, show or hide dependent views,
                    // then redraw the preview so hidden images drop out.
                    buttons.forEachIndexed { index, button -> button.setOnClickListener {
                        values["comment_mode"] = options[index].value
                        updateCommentModeButtons()
                        updateVisibility()
                        refreshPreview()
                    } }
                    addView(segment)
                }
            }
            content.addView(view)
        }
        // isFillViewport stretches content to the scroll height when the form is shorter than it.
        val scroll = NestedScrollView(context, null).apply { addView(content); isFillViewport = true }
        val screenHeightPx = context.resources.displayMetrics.heightPixels

        if (landscape) {
            // Live preview pinned on the left; the form scrolls independently
            // on the right.
            root.addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    // Example: on a 1080 px tall screen with dpToPx(138f) returning 362, (1015.2 -
                    // 362) × 0.8 truncates to 522 px high, and 522 × 16 / 9 gives a 928 px wide
                    // preview.
                    val previewHeight = (((screenHeightPx * 0.94f)
                        - viewFactory.dpToPx(138f)) * 0.8f).toInt()
                    val previewWidth = previewHeight * 16 / 9
                    val landscapePreview = FrameLayout(context).apply {
                        setPadding(viewFactory.dpToPx(18f), viewFactory.dpToPx(4f), viewFactory.dpToPx(6f), viewFactory.dpToPx(8f))
                        addView(preview, FrameLayout.LayoutParams(previewWidth, previewHeight))
                        // Disclaimer label under the canvas.
                        val targetContext = context
                        addView(
                            ViewStyles.createTextView(
                                targetContext,
                                targetContext.getString(R.string.lf_preview_note), 11.5f, ViewStyles.textMuted, false,
                            ),
                            FrameLayout.LayoutParams(previewWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                // A top margin of the preview height plus 6 dp places the note
                                // under the canvas inside the same FrameLayout.
                                topMargin = previewHeight + viewFactory.dpToPx(6f) })
                    }
                    addView(landscapePreview)
                    // The form takes all the width left beside the fixed-size preview, and the row
                    // itself takes the remaining root height through weight 1.
                    addView(scroll, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
                }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        } else {
            // Live preview pinned at the top, with the note just beneath its
            // 9:16 canvas.
            val previewHeight = (screenHeightPx * 0.3f).toInt()
            // Example: on a 2400 px tall screen the preview is 720 px tall and 720 × 9 / 16 = 405
            // px wide.
            root.addView(preview, LinearLayout.LayoutParams(previewHeight * 9 / 16, previewHeight).apply {
                gravity = Gravity.CENTER_HORIZONTAL; topMargin = viewFactory.dpToPx(6f) })
            val targetContext = context
            root.addView(
                ViewStyles.createTextView(
                    targetContext,
                    targetContext.getString(R.string.lf_preview_note), 11.5f, ViewStyles.textMuted, false,
                ).apply { gravity = Gravity.CENTER },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = viewFactory.dpToPx(6f) })
            // The form gets a fixed 36% of the screen height rather than a weight, for example 864
            // px on a 2400 px screen.
            root.addView(
                scroll, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (screenHeightPx * 0.36f).toInt()))
        }
        // Footer: ghost cancel + gradient confirm.
        root.addView(
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                setPadding(viewFactory.dpToPx(18f), viewFactory.dpToPx(10f), viewFactory.dpToPx(18f), viewFactory.dpToPx(16f))
                setBackgroundColor(ViewStyles.surfaceDeep)
                val cancel = TextView(context).apply {
                    text = context.getString(R.string.lf_cancel); gravity = Gravity.CENTER
                    setTextColor(ViewStyles.textPrimary); textSize = 15f
                    setTypeface(typeface, Typeface.BOLD)
                    // Colour 0 gives a transparent fill with a 1.5 dp outline. Cancel only
                    // dismisses, so nothing is reported to onApply.
                    background = ViewStyles.createRoundedBox(0, viewFactory.dpToPx(14f).toFloat(),
                        viewFactory.dpToPx(1.5f), ViewStyles.surfaceRaised)
                    setOnClickListener { dialog?.dismiss() }
                }
                val confirm = TextView(context).apply {
                    text = context.getString(R.string.lf_apply); gravity = Gravity.CENTER
                    setTextColor(Color.WHITE); textSize = 15f
                    setTypeface(typeface, Typeface.BOLD)
                    background = ViewStyles.makeGradientBackground(viewFactory.dpToPx(14f).toFloat())
                    // onApply receives the live maps, not copies, and runs before the dialog is
                    // dismissed.
                    setOnClickListener { onApply(values, selectedImages); dialog?.dismiss() }
                }
                ViewStyles.applyTouchFeedback(cancel)
                ViewStyles.applyTouchFeedback(confirm)
                addView(cancel, LinearLayout.LayoutParams(0, viewFactory.dpToPx(48f), 1f))
                // Weights of 1 and 1.6 make Apply wider than Cancel.
                addView(confirm, LinearLayout.LayoutParams(0, viewFactory.dpToPx(48f), 1.6f).apply {
                    marginStart = viewFactory.dpToPx(10f) })
            })

        // Keep the footer clear of the navigation bar by adding its inset to
        // the footer's bottom padding.
        root.apply {
            // The footer is the last child added above; anything added to the root after it would
            // make this pick the wrong view.
            val footer = getChildAt(childCount - 1)
            // The base padding is read once so repeated inset dispatches set the bottom padding
            // instead of accumulating it: with a 16 dp base, each pass sets 16 dp plus the current
            // navigation-bar inset.
            val basePaddingBottom = footer.paddingBottom
            ViewCompat.setOnApplyWindowInsetsListener(footer) { v, insets ->
                val nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                v.updatePadding(bottom = basePaddingBottom + nav)
                // The insets are returned unconsumed, so other views can still react to them.
                insets
            }
        }
        // Draws the preview once for the freshly built form; later refreshes come from the widget
        // listeners.
        refreshPreview()
        return root
    }

    /** Shows the picked image, else the default one, else a placeholder, and
     *  sets the slot's labels to match. */
    private fun bindImageSlot(
        field: Image,
        image: ImageView,
        choose: TextView,
        clear: TextView,
        badge: TextView,
        defaultImage: Bitmap?,
    ) {
        // Recycled bitmaps count as not picked and fall through to the default or the placeholder.
        val picked = images[field.key]?.takeUnless { it.isRecycled }
        if (picked != null) {
            image.setImageBitmap(picked)
            image.setPadding(0, 0, 0, 0)
            choose.text = context.getString(R.string.lf_image_change)
            clear.visibility = View.VISIBLE
            // With a default image the badge marks the slot as custom; without one it shows the
            // optional text.
            badge.text = context.getString(if (defaultImage != null) R.string.lf_image_custom else R.string.lf_image_optional)
        } else if (defaultImage != null) {
            image.setImageBitmap(defaultImage)
            image.setPadding(0, 0, 0, 0)
            choose.text = context.getString(R.string.lf_image_change)
            // Clear is hidden because nothing picked exists to clear and the default is already
            // shown.
            clear.visibility = View.GONE
            badge.text = context.getString(R.string.lf_image_channel_avatar)
        } else {
            // The placeholder gets a muted tint and 18 dp padding, and the badge text is left as
            // it was. defaultImage is fixed per slot, so this branch and the default branch never
            // alternate for the same slot.
            image.setImageResource(R.drawable.ic_image)
            image.imageTintList = ViewStyles.colorStateListOf(ViewStyles.textMuted)
            image.setPadding(viewFactory.dpToPx(18f), viewFactory.dpToPx(18f), viewFactory.dpToPx(18f), viewFactory.dpToPx(18f))
            choose.text = context.getString(R.string.lf_image_pick)
            clear.visibility = View.GONE
        }
        if (picked != null) {
            // Only a picked image removes the tint the placeholder may have set earlier.
            image.imageTintList = null
        }
    }

    /** Parses "platform|url" lines; lines without a platform part are skipped. */
    private fun parsePairs(raw: String?): List<kotlin.Pair<String, String>> =
        (raw ?: "").split('\n').mapNotNull { line ->
            val bar = line.indexOf('|')
            // indexOf returns -1 with no bar and 0 for a leading bar, and both are skipped. For
            // example, "tiktok|abc" gives ("tiktok","abc"), "tiktok|" gives ("tiktok",""), and
            // "|abc", "" and a null raw give nothing. Only the first bar splits, so a URL may
            // contain further bars.
            if (bar <= 0) null else line.substring(0, bar) to line.substring(bar + 1)
        }

    /** Stores the social links, hides "add" once four are listed and refreshes the preview. */
    fun save(links: List<kotlin.Pair<String, String>>, add: TextView) {
        // Two links ("tiktok","a") and ("x","b") are stored as "tiktok|a\nx|b", the form
        // parsePairs reads back.
        values["social"] = links.joinToString("\n") { "${it.first}|${it.second}" }
        add.visibility = if (links.size < 4) View.VISIBLE else View.GONE
        refreshPreview()
    }

    /** Push the current form values + selected images into the live preview. */
    private fun refreshPreview() {
        // Required fields left blank fall back to their defaults, and images of
        // fields hidden by the comment mode are left out.
        val mergedConfig = (spec.kind to spec.fields).let { (kind, fields) ->
            val required = LinkedHashMap(defaults).apply { this@DialogHost.values.forEach { (k, v) -> this[k] = v } }
            // Pair holds two text fields, so it is flattened to reach both sides.
            val all = fields.flatMap { f ->
                when (f) {
                    // A two-up pair shares a row — surface both sides' fields.
                    is Pair -> listOf(f.first, f.second)
                    else -> listOf(f)
                }
            }
            // The required map starts from defaults with values laid over them. Required Text
            // fields that are blank there take their default or "": a required name with default
            // "Lily" and value "  " becomes "Lily". Optional fields keep blank values.
            all.filterIsInstance<Text>()
                .filter { it.required && (required[it.key].isNullOrBlank()) }
                .forEach { required[it.key] = defaults[it.key].orEmpty() }
            // hidden collects every showsWhen key whose mode differs from comment_mode; with
            // {"avatar" to "live", "logo" to "chat"} and mode "live", only "logo" is hidden.
            val segments = fields.filterIsInstance<Segment>()
            val hidden = segments.flatMapTo(linkedSetOf()) { seg ->
                seg.showsWhen.filterNot { (_, show) -> values["comment_mode"] == show }.keys
            }
            // Map `+` lets a picked image override the default for the same key, while a cleared
            // slot, now absent from images, shows its default again; null and recycled bitmaps are
            // dropped.
            val fields0 = defaultImages.filter { (key, bitmap) -> !bitmap.isRecycled && key !in hidden } +
                images.entries.mapNotNull { (key, bitmap) ->
                    bitmap?.takeIf { !it.isRecycled && key !in hidden }?.let { key to it }
                }
            // Icons are keyed by position among links with a non-blank URL. [tiktok|a, x|"", y|b]
            // gives social_icon_0 for tiktok and social_icon_1 for y, and a platform without an
            // icon still uses up its index.
            val social = if (spec.kind == FrameKind.SOCIAL) {
                parsePairs(values["social"])
                    .filter { it.second.isNotBlank() }
                    .mapIndexedNotNull { index, (platform, _) ->
                        socialIcons(platform)?.let { "social_icon_$index" to it }
                    }.toMap()
            } else emptyMap()
            // If a social icon key matched an image key, the social entry would win in the merged
            // map.
            AnimationConfig(kind, required, fields0 + social)
        }
        // The same preview instance receives every config, whichever layout it sits in.
        preview.setConfig(mergedConfig)
    }

    /** Icon for a social platform, sized for inline use, or null when there is none. */
    private fun socialIconDrawable(platform: String): BitmapDrawable? =
        socialIcons(platform)?.let {
            // Bounds must be set because setCompoundDrawablesRelative draws with the drawable's
            // own bounds; the icon becomes a 22 dp square whatever the bitmap size.
            val px = viewFactory.dpToPx(22f)
            BitmapDrawable(context.resources, it)
                .apply { setBounds(0, 0, px, px) }
        }

    /**
     * Builds one labelled input bound to values[field.key], with a length counter, and refreshes
     * the preview on every edit; required fields get " *" after the label.
     */
    private fun buildTextField(field: Text): LinearLayout {
        val label = viewFactory.createLayout()
        val countView = ViewStyles.createTextView(context, "", 11.5f, ViewStyles.textMuted, false)
        label.addView(viewFactory.createRow(
            context.getString(field.label) + if (field.required) " *" else "", countView))
        val input = EditText(context).apply {
            setText(values[field.key].orEmpty())
            setTextColor(ViewStyles.textPrimary)
            setHintTextColor(ViewStyles.textMuted)
            // The hint shows the field's default; the "count" field with no default of its own
            // borrows defaults["cta"], and any other key gets an empty hint.
            hint = defaults[field.key]?.takeIf { it.isNotEmpty() }
                ?: if (field.key == "count") defaults["cta"].orEmpty() else ""
            textSize = 15f
            background = ViewStyles.createRoundedBox(ViewStyles.surface, viewFactory.dpToPx(12f).toFloat(), viewFactory.dpToPx(1f), ViewStyles.surfaceRaised)
            setPadding(viewFactory.dpToPx(12f), viewFactory.dpToPx(10f), viewFactory.dpToPx(12f), viewFactory.dpToPx(10f))
            // Hard cap at maxLen, so the counter can reach maxLen but never exceed it.
            filters = arrayOf(InputFilter.LengthFilter(field.maxLen))
            // numeric is checked first, so it sets the keyboard type even for a field that is also
            // multiline.
            inputType = when {
                field.numeric -> InputType.TYPE_CLASS_NUMBER
                field.multiline -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                    InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_CLASS_TEXT
                else -> InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_CLASS_TEXT
            }
            if (field.multiline) { minLines = 2; maxLines = 4; gravity = Gravity.TOP or Gravity.START } else isSingleLine = true
            // Posting defers the request until the view has been laid out and has a real width and
            // height, so the focused field can be scrolled into view.
            setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) v.post { v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height)) }
            }
        }
        // Example: 12 characters with maxLen 40 show "12/40" in the muted colour; at 40/40 the
        // count turns red.
        fun updateCounter() { countView.text = "${input.text.length}/${field.maxLen}"; countView.setTextColor(
            if (input.text.length >= field.maxLen) ViewStyles.accentRed else ViewStyles.textMuted) }
        // Called once so the counter shows the initial text's length before any edit.
        updateCounter()
        input.doAfterTextChanged {
            // Stores the text as typed, even when blank; refreshPreview substitutes defaults only
            // for required fields.
            values[field.key] = it?.toString().orEmpty()
            updateCounter()
            refreshPreview()
        }
        label.addView(input, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT))
        return label
    }

}
