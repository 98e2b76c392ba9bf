/*
 * Keeps a list of timed overlay items (text, sticker and QR content) for the video editor, shows
 * each one as a view inside the container over the preview, and builds the tool row and detail
 * panel that edit them. Every change replaces the items list as a whole (append, filter, or map
 * with copy), after which redrawOverlays rebuilds all overlay views from scratch and host.refresh
 * is called. selectedId links the pieces: it decides which item gets the orange outline and delete
 * badge, which item timeline ranges and slider changes go to, and whether text edits touch an item
 * or only draftText. createToolRow and addDetailPanel must run before populateToolRow and
 * populateDetailPanel do anything, because both return early while their target layout is null.
 */
package app.callbacks2

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity

import app.host.DeferredCall
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import kotlin.math.roundToInt

/**
 * Every path that reaches host.activity casts it to VideoEditSimpleActivity, so the holder only
 * works while the host's activity is that editor; any other activity makes the cast throw.
 */
class MainHandlerHolder {

    /**
     * Parent that redrawOverlays empties and refills with one wrapper FrameLayout per item that
     * has content.
     */
    @JvmField val container: android.widget.FrameLayout
    @JvmField val host: DeferredCall
    /**
     * Set by createToolRow; while it is null, populateToolRow returns at once.
     */
    @JvmField var toolRow: android.widget.LinearLayout? = null
    /**
     * Set by addDetailPanel; while it is null, populateDetailPanel returns at once.
     */
    @JvmField var detailPanel: android.widget.LinearLayout? = null
    /**
     * Lower end of the size slider's scale range; null means populateDetailPanel builds no slider.
     */
    @JvmField var minScale: Float? = null
    /**
     * String resource id for the row's extra button; null means populateToolRow adds no such
     * button.
     */
    @JvmField var extraActionLabel: Int? = null
    @JvmField val context: Context
    /**
     * Treated as immutable: every change assigns a new list, so a list read earlier is never
     * altered afterwards.
     */
    @JvmField var items: List<OverlayItem> = emptyList<OverlayItem>()
    /**
     * Ids start at 1 and only grow, so an id freed by removeItem is not handed out again by this
     * holder.
     */
    @JvmField var nextId: Long = 1L
    /**
     * Text edited while no text item is selected; updateSelected applies its action here instead
     * of to an item.
     */
    @JvmField var draftText: Text = Text(text = "", color = android.graphics.Color.WHITE, hasBackground = false, backgroundColor = dimColor)
    /**
     * Maps item id to its wrapper view; cleared and refilled by each redraw and read by
     * updateVisibilityAt.
     */
    @JvmField val overlayViews: HashMap<Long, View> = HashMap()
    /**
     * Keyed by the QR content string, so items with equal values share one bitmap.
     */
    @JvmField val qrBitmaps: java.util.HashMap<String, Bitmap> = java.util.HashMap<String, Bitmap>()

    /**
     * May hold an id that is no longer in items (for example after removeEmptyItems); findSelected
     * then returns null.
     */
    @JvmField var selectedId: Long? = null

    /** The main thread's handler: work after a stop of the presentation is posted on it (app.mraid.DispatchingFunction kind 2). */
    @JvmField val handler = android.os.Handler(android.os.Looper.getMainLooper())

    constructor(context: android.content.Context, container: android.widget.FrameLayout, host: DeferredCall) {
        this.context = context
        this.container = container
        this.host = host
    }

    /**
     * Blank items are dropped before the selection moves, so an item left empty disappears as soon
     * as another one is chosen. With a selection, playback seeks to the item's start, so an item
     * spanning 3000..8000 moves the playhead to 3000; the tool panel is rebuilt in both cases.
     */
    fun selectItem(id: Long?) {
        removeEmptyItems()
        selectedId = id
        redrawOverlays()
        val selected = findSelected()
        if (selected != null) {
            val startMs = selected.range.startMs
            val vidActivity = host.activity as VideoEditSimpleActivity
            vidActivity.seekTo(startMs)
        }
        val editorActivity = host.activity as VideoEditSimpleActivity
        editorActivity.rebuildToolPanel()
    }

    /** Stops presenting the selected overlay: [id] (null for none) is selected instead. */
    fun stopPresenting(id: Long?) = selectItem(id)

    /**
     * The action goes to the selected item only when its content is Text; with no selection, or a
     * sticker or QR selected, only draftText changes and nothing is redrawn.
     */
    fun updateSelected(action: (Text) -> Text) {
        var selectedText: OverlayItem? = null
        val selected = findSelected()
        if (selected != null) {
            val content = selected.content
            if (content is Text) {
                selectedText = selected
            }
        }
        if (selectedText != null) {
            // refreshAfterChange then redraws the overlays and relabels the tool row for the
            // item's kind.
            updateItem(selectedText.id) { it.copy(content = action(it.content as Text)) }
            refreshAfterChange()
        } else {
            draftText = action(draftText)
        }
    }

    /**
     * Both range ends are inclusive: for 1000..6000, position 6000 shows the view and 6001 hides
     * it. INVISIBLE rather than GONE keeps the wrapper laid out, so its size stays known.
     */
    fun updateVisibilityAt(currentMs: Long) {
        for (item in items) {
            val isVisible = currentMs >= item.range.startMs && currentMs <= item.range.endMs
            val view = overlayViews[item.id]
            view?.setVisibility(if (isVisible) android.view.View.VISIBLE else android.view.View.INVISIBLE)
        }
    }

    /**
     * Only updates items and selectedId; nothing is redrawn here, so the caller must redraw or
     * refresh for the new item to appear.
     */
    fun addItem(content: ListItem, x: Float, y: Float, scale: Float) {
        val activity = host.activity
        val vidActivity = activity as VideoEditSimpleActivity
        val currentPos = vidActivity.currentPositionMs
        val timelineStart = (host.activity as VideoEditSimpleActivity).getTimelineStart()
        val timelineEnd = (host.activity as VideoEditSimpleActivity).getTimelineEnd()
        val type = app.elements.ElementTypes.getElementTypeName(content)
        val existing = itemsForTool(type)

        // The first item of a kind spans the whole timeline; later ones get a 5 s window at the playhead.
        val range: SourceRange = if (existing.isEmpty()) {
            SourceRange(timelineStart, timelineEnd)
        } else {
            // With a 0..20000 timeline and playhead 19800: start 19800, desiredEnd 20000,
            // finalStart = min(19800, max(0, 19500)) = 19500, giving 19500..20000. At playhead
            // 18000 the result is 18000..20000. The 500 ms step keeps a window of at least that
            // length near the end whenever the timeline is itself that long.
            val start = currentPos.coerceIn(timelineStart, timelineEnd)
            val desiredEnd = Math.min(start + 5000L, timelineEnd)
            val finalStart = Math.min(start, Math.max(timelineStart, desiredEnd - 500L))
            SourceRange(finalStart, desiredEnd)
        }

        // The new item is selected at once, so later edits go to it.
        val newId = nextId
        nextId = newId + 1L
        items = items + OverlayItem(newId, content, x, y, scale, range)
        selectedId = newId
    }

    /**
     * The panel is stored and filled before it is attached, and the timeline is set up last, after
     * the panel's contents exist.
     */
    fun addDetailPanel(container: android.widget.LinearLayout, toolType: String, minScale: Float?) {
        val panel = android.widget.LinearLayout(context).apply { orientation = android.widget.LinearLayout.VERTICAL }
        detailPanel = panel
        this.minScale = minScale
        populateDetailPanel(toolType)
        container.addView(panel)
        updateTimeline(toolType)
    }

    /**
     * Only a selected item of this kind becomes the editable range; every other item of the kind
     * is passed as a fixed range. With no such selection currentRange is null, and the callback
     * only refreshes visibility and the row.
     */
    fun updateTimeline(toolType: String) {
        val selected = findSelected()
        val selectedItem = if (selected != null && app.elements.ElementTypes.getElementTypeName(selected.content) == toolType) selected else null
        val currentRange = if (selectedItem != null) selectedItem.range else null
        val toolItems = itemsForTool(toolType)

        val result = mutableListOf<OverlayItem>()
        for (element in toolItems) {
            // The editable item is left out, so its range is not passed a second time among the
            // fixed ones.
            if (selectedItem != null && element.id == selectedItem.id) continue
            result.add(element)
        }
        val ranges = result.map { it.range }

        // A range set on the timeline goes to the selected item; the overlays shown and the row follow.
        (host.activity as VideoEditSimpleActivity).setupFrameTimeline(currentRange, ranges) { range ->
            if (selectedItem != null) updateItem(selectedItem.id) { it.copy(range = range) }
            updateVisibilityAt((host.activity as VideoEditSimpleActivity).currentPositionMs)
            populateToolRow(toolType)
            host.refresh()
            // The range is returned exactly as received.
            range
        }
    }

    /**
     * The visible hint comes from hintRes, and the field starts with the given string as its text.
     * LengthFilter caps input at maxLen characters, and edits go to onChanged through the watcher.
     */
    fun createTextField(hint: String, hintRes: Int, maxLen: Int, onChanged: (String) -> Unit): android.widget.EditText {
        return android.widget.EditText(context).apply {
            setHint(hintRes)
            setHintTextColor(android.graphics.Color.parseColor("#777777"))
            setTextColor(android.graphics.Color.WHITE)
            setTextSize(15f)
            setBackgroundColor(android.graphics.Color.parseColor("#2A2A4A"))
            setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10))
            filters = arrayOf<android.text.InputFilter>(android.text.InputFilter.LengthFilter(maxLen))
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = dpToPx(8)
            }
            setText(hint)
            addTextChangedListener(ads.ShortsTextWatcher(onChanged, 4))
            tag = "timed_field"
        }
    }

    /**
     * The inner row is kept in toolRow so that later populateToolRow calls refill it in place; the
     * returned scroll view is what gets attached.
     */
    fun createToolRow(extraActionLabel: Int?, toolType: String): android.widget.HorizontalScrollView {
        val row = android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
        }
        toolRow = row
        this.extraActionLabel = extraActionLabel
        populateToolRow(toolType)
        return android.widget.HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            )
            addView(row)
        }
    }

    /**
     * Builds, top to bottom: the row of existing sticker items, a horizontal strip with one 44 dp
     * image per drawable id, and the detail panel with the size slider.
     */
    fun createStickerPanel(stickers: List<Int>): android.widget.LinearLayout {
        val panel = createPanelLayout()
        panel.addView(createToolRow(null, "sticker"))
        val row = android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
        }
        for (drawable in stickers) {
            val image = android.widget.ImageView(context).apply {
                setImageResource(drawable)
                setPadding(dpToPx(4), dpToPx(4), dpToPx(4), dpToPx(4))
                layoutParams = android.widget.LinearLayout.LayoutParams(dpToPx(44), dpToPx(44)).apply {
                    marginEnd = dpToPx(6)
                }
                // Each image's listener is built from this holder and the drawable id.
                setOnClickListener(app.ui.MultiClickListener(this@MainHandlerHolder, drawable, 2))
            }
            row.addView(image)
        }
        panel.addView(android.widget.HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            )
            addView(row)
            setPadding(0, dpToPx(6), 0, 0)
        })
        // 0.05 is the lowest scale the sticker size slider reaches.
        addDetailPanel(panel, "sticker", 0.05f)
        return panel
    }

    /**
     * maxWidth equals the preview's width, so long text wraps instead of running past the preview.
     */
    fun createTextView(overlay: Text, previewRect: android.graphics.RectF): android.widget.TextView {
        return android.widget.TextView(context).apply {
            text = overlay.text
            setTextColor(overlay.color)
            setTextSize(18f)
            setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
            setBackgroundColor(if (overlay.hasBackground) overlay.backgroundColor else android.graphics.Color.TRANSPARENT)
            // The width in float pixels is truncated to an int.
            maxWidth = previewRect.width().toInt()
        }
    }

    /**
     * onClick's return value is ignored; only the click matters.
     */
    fun createButton(label: String, isSelected: Boolean, onClick: () -> Any?): android.widget.TextView {
        return android.widget.TextView(context).apply {
            text = label
            setTextColor(android.graphics.Color.WHITE)
            setTextSize(12f)
            gravity = android.view.Gravity.CENTER
            maxLines = 1
            ellipsize = android.text.TextUtils.TruncateAt.END
            setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(8))
            setBackgroundResource(com.dalnetix.lily.live.R.drawable.bg_btn_speed)
            this.isSelected = isSelected
            layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = dpToPx(6)
            }
            setOnClickListener { onClick() }
        }
    }

    /**
     * The tapped swatch passes its own color to onSelected.
     */
    fun createColorSwatch(color: Int, onSelected: (Int) -> Unit): android.view.View {
        return android.view.View(context).apply {
            val size = dpToPx(32)
            layoutParams = android.widget.LinearLayout.LayoutParams(size, size).apply {
                marginEnd = dpToPx(14)
            }
            setBackgroundColor(color)
            setOnClickListener { onSelected(color) }
        }
    }

    /**
     * Truncates rather than rounds: at density 2.75, 14 dp gives 38.5 and so 38 px.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Returns null when nothing is selected or when the selected id has left items.
     */
    fun findSelected(): OverlayItem? {
        return items.firstOrNull { it.id == selectedId }
    }

    /**
     * True only if at least one item of this kind has non-blank content; a sticker always counts.
     */
    fun hasContentFor(tool: String): Boolean {
        return itemsForTool(tool).any { hasContent(it.content) }
    }

    /**
     * Keeps the items' order; an unknown kind name gives an empty list.
     */
    fun itemsForTool(toolType: String): ArrayList<OverlayItem> {
        val result = ArrayList<OverlayItem>()
        for (item in items) {
            if (app.elements.ElementTypes.getElementTypeName(item.content) == toolType) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * The tool row is relabelled for the selected item's kind only; with no selection it is left
     * as it was.
     */
    fun refreshAfterChange() {
        redrawOverlays()
        val selected = findSelected()
        if (selected != null) {
            populateToolRow(app.elements.ElementTypes.getElementTypeName(selected.content))
        }
        host.refresh()
    }

    /**
     * Rebuilds every part of the editor UI for the kind, in the order overlays, row, detail panel,
     * timeline, and then refreshes the host.
     */
    fun showTool(toolType: String) {
        redrawOverlays()
        populateToolRow(toolType)
        populateDetailPanel(toolType)
        updateTimeline(toolType)
        host.refresh()
    }

    fun createPanelLayout(): android.widget.LinearLayout {
        return android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10))
            layoutParams = android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * selectedId is not cleared here, so it may then point at an item that was removed.
     */
    fun removeEmptyItems() {
        items = items.filter { hasContent(it.content) }
    }

    /**
     * A cached bitmap is returned without encoding again. Encoding failures and content that ZXing
     * rejects are logged and give null, and nothing is cached for them, so the next call tries
     * again.
     */
    fun createQrBitmap(text: String): Bitmap? {
        val cached = qrBitmaps[text]
        if (cached != null) return cached
        val bitMatrix = try {
            com.google.zxing.qrcode.QRCodeWriter().encode(
                text,
                com.google.zxing.BarcodeFormat.QR_CODE,
                600,
                600,
                qrHints
            )
        } catch (e: com.google.zxing.WriterException) {
            Log.w("QrBitmap", "QR encode failed", e)
            return null
        } catch (e: IllegalArgumentException) {
            Log.w("QrBitmap", "QR content rejected", e)
            return null
        }
        val width = bitMatrix.width
        val height = bitMatrix.height
        // One ARGB pixel per matrix cell, filled row by row.
        val pixels = IntArray(width * height)
        for (i in pixels.indices) {
            // With width 600, index 1205 maps to row 2, column 5.
            val row = i / bitMatrix.width
            val col = i % bitMatrix.width
            // Set modules are opaque black and all other cells opaque white.
            pixels[i] = if (bitMatrix.get(col, row)) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
        }
        val bitmap = Bitmap.createBitmap(pixels, bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
        qrBitmaps[text] = bitmap
        return bitmap
    }

    /**
     * Clears the selection only when the removed item was the one selected, and then rebuilds the
     * overlays and the tool panel.
     */
    fun removeItem(id: Long) {
        items = items.filter { it.id != id }
        if (selectedId == id) selectedId = null
        redrawOverlays()
        host.refresh()
        (host.activity as VideoEditSimpleActivity).rebuildToolPanel()
    }

    /**
     * Every call discards all overlay views and their listeners and builds new ones, so no view
     * state survives a redraw except what the items hold.
     */
    fun redrawOverlays() {
        container.removeAllViews()
        overlayViews.clear()
        container.visibility = android.view.View.VISIBLE
        // Not clipping lets the delete badge, which is shifted outside its wrapper, stay visible.
        container.clipChildren = false

        // Drop cached QR bitmaps that no item uses any more.
        qrBitmaps.keys.retainAll(items.mapNotNull { (it.content as? Qr)?.value }.toSet())

        val activity = host.activity as VideoEditSimpleActivity
        val previewRect = activity.getPreviewRect()
        val ctx = context
        // Blank items are skipped here even if removeEmptyItems has not yet run.
        for (item in items.filter { hasContent(it.content) }) {
            val content = item.content
            val itemId = item.id
            val itemScale = item.scale
            val view: android.view.View? = when (content) {
                is Text -> createTextView(content, previewRect)

                is Sticker -> {
                    val refView = android.widget.ImageView(ctx)
                    refView.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
                    val dim = Math.min(previewRect.width(), previewRect.height())
                    // Size is the preview's shorter side times the item's scale, at least 40 dp:
                    // for a 1080x1920 preview and scale 0.2, 216 px.
                    val sizePx = Math.max((dim * itemScale).toInt(), dpToPx(40))
                    refView.layoutParams = FrameLayout.LayoutParams(sizePx, sizePx)
                    refView.setImageResource(content.resId)
                    refView as android.view.View
                }

                is Qr -> {
                    val refView = android.widget.ImageView(ctx)
                    refView.scaleType = android.widget.ImageView.ScaleType.FIT_CENTER
                    val dim = Math.min(previewRect.width(), previewRect.height())
                    val sizePx = Math.max((dim * itemScale).toInt(), dpToPx(40))
                    refView.layoutParams = FrameLayout.LayoutParams(sizePx, sizePx)
                    val qrBitmap = createQrBitmap(content.value)
                    if (qrBitmap == null) {
                        null
                    } else {
                        refView.setImageBitmap(qrBitmap)
                        refView
                    }
                }
                else -> null
            }

            // An item whose view could not be built, such as a QR code that failed to encode, gets
            // no view and no entry in overlayViews.
            if (view == null) continue

            val wrapper = FrameLayout(ctx).apply {
                clipChildren = false
                clipToPadding = false
                addView(view)
            }

            // These holders are created fresh for each view, so the listener keeps its own start
            // position and drag flag between touch events.
            val touchSlop = android.view.ViewConfiguration.get(ctx).scaledTouchSlop
            val startX = kotlin.jvm.internal.Ref.FloatRef()
            val startY = kotlin.jvm.internal.Ref.FloatRef()
            val startTransX = kotlin.jvm.internal.Ref.FloatRef()
            val startTransY = kotlin.jvm.internal.Ref.FloatRef()
            val hasDragged = kotlin.jvm.internal.Ref.BooleanRef()

            view.setOnTouchListener(DragTouchListener(this, item, wrapper, startX, startY, startTransX, startTransY, hasDragged, touchSlop))

            // Outline and delete badge appear only when the selected item's kind is the activity's
            // active tool.
            if (selectedId != null && itemId == selectedId) {
                val elementType = app.elements.ElementTypes.getElementTypeName(item.content)
                if (activity.activeTool == elementType) {
                    view.foreground = android.graphics.drawable.GradientDrawable().apply {
                        setStroke(dpToPx(2), android.graphics.Color.parseColor("#FF6600"))
                        setColor(android.graphics.Color.TRANSPARENT)
                    }
                    val deleteSizePx = dpToPx(24)
                    val deleteBtn = android.widget.TextView(ctx).apply {
                        text = "✕"
                        setTextColor(android.graphics.Color.WHITE)
                        setTextSize(12f)
                        gravity = android.view.Gravity.CENTER
                        contentDescription = getContext().getString(com.dalnetix.lily.live.R.string.timed_delete)
                        val btnBg = android.graphics.drawable.GradientDrawable().apply {
                            this.shape = android.graphics.drawable.GradientDrawable.OVAL
                            setColor(android.graphics.Color.parseColor("#DD000000"))
                        }
                        background = btnBg
                        // The badge moves right and up by a third of its size, 8 dp for 24 dp, so
                        // it sits over the wrapper's top-right corner.
                        val offset = deleteSizePx.toFloat() / 3f
                        translationX = offset
                        translationY = -offset
                        setOnClickListener { removeItem(item.id) }
                    }
                    wrapper.addView(deleteBtn, FrameLayout.LayoutParams(deleteSizePx, deleteSizePx, android.view.Gravity.TOP or android.view.Gravity.END))
                }
            }

            container.addView(wrapper, FrameLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            ))
            overlayViews[itemId] = wrapper

            // Before layout the wrapper's size is unknown and clampTranslation would treat it as 1
            // px, so placement is put off until the layout listener runs.
            if (wrapper.isLaidOut && !wrapper.isLayoutRequested) {
                clampTranslation(this, wrapper, item)
            } else {
                wrapper.addOnLayoutChangeListener(app.callbacks2.LayoutChangeHandler(0, this, item))
            }
        }
        // New views start visible, so visibility is applied afterwards for the current playback
        // position.
        updateVisibilityAt(activity.currentPositionMs)
    }

    /**
     * One button per item of the kind with content. Labels are the first 14 characters of text or
     * QR value, or a fixed string for stickers, followed by the time range.
     */
    fun populateToolRow(toolType: String) {
        val row = toolRow ?: return
        row.removeAllViews()
        val toolItems = itemsForTool(toolType).filter { hasContent(it.content) }
        for (item in toolItems) {
            val content = item.content
            val range = item.range
            val label = when (content) {
                is Text -> content.text.take(14)
                is Qr -> content.value.take(14)
                else -> context.getString(com.dalnetix.lily.live.R.string.effect_sticker)
            }
            // A range 65000..70000 shows as "1:05–1:10".
            val text = "$label  ${formatDuration(range.startMs)}–${formatDuration(range.endMs)}"
            val isSelected = selectedId != null && item.id == selectedId
            val button = createButton(text, isSelected, ClipEditAction(this, item, 2))
            row.addView(button)
        }
        val addLabel = extraActionLabel
        if (addLabel != null) {
            // The extra button appears only once at least one item of the kind has content.
            val hasAny = itemsForTool(toolType).any { hasContent(it.content) }
            if (hasAny) {
                val text = context.getString(addLabel)
                // It clears the selection, so that the next input adds a new item.
                val addBtn = createButton(text, false) { selectItem(null) }
                row.addView(addBtn)
            }
        }
    }

    /**
     * The slider appears only when the selected item is of this kind and minScale is set. The
     * action row below follows any selection, whatever its kind.
     */
    fun populateDetailPanel(toolType: String) {
        val panel = detailPanel ?: return
        panel.removeAllViews()

        val minScaleVal = minScale
        val selected = findSelected()
        val activeItem = if (selected?.let { app.elements.ElementTypes.getElementTypeName(it.content) } == toolType) selected else null
        if (activeItem != null) {
            activeItem.scale.let { scale ->
                if (minScaleVal != null) {
                    val lowerBound = minScaleVal
                    val sizeRow = android.widget.LinearLayout(context).apply {
                        orientation = android.widget.LinearLayout.HORIZONTAL
                        gravity = android.view.Gravity.CENTER_VERTICAL
                        setPadding(0, dpToPx(8), 0, 0)
                    }
                    val label = android.widget.TextView(context).apply {
                        // Truncates: scale 0.257 shows as 25.
                        val pct = (scale * 100).toInt()
                        text = getContext().getString(com.dalnetix.lily.live.R.string.label_size_percent, pct)
                        setTextColor(android.graphics.Color.WHITE)
                        setTextSize(13f)
                        minWidth = dpToPx(72)
                    }
                    sizeRow.addView(label)
                    val seekBar = android.widget.SeekBar(context).apply {
                        max = 100
                        // Maps the scale range [lowerBound, 0.6] onto 0..100.
                        val progress = (((scale - lowerBound) / (0.6f - lowerBound)) * 100).toInt()
                        setProgress(progress.coerceIn(0, 100))
                        progressTintList = android.content.res.ColorStateList.valueOf(android.graphics.Color.parseColor("#FF6600"))
                        layoutParams = android.widget.LinearLayout.LayoutParams(
                            0,
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                            1f
                        )
                        setOnSeekBarChangeListener(
                            ScaleSeekListener(lowerBound, this@MainHandlerHolder, activeItem, label, this)
                        )
                    }
                    sizeRow.addView(seekBar)
                    panel.addView(sizeRow)
                }
            }
        }

        // With no selection the row holds only a hint; otherwise it holds a whole-video button and
        // a delete button for the selected item.
        val actionRow = android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.HORIZONTAL
            gravity = android.view.Gravity.CENTER_VERTICAL
            setPadding(0, dpToPx(8), 0, 0)
        }
        val selectedItem = findSelected()
        if (selectedItem == null) {
            val hint = android.widget.TextView(context).apply {
                setText(com.dalnetix.lily.live.R.string.timed_hint)
                setTextColor(android.graphics.Color.parseColor("#999999"))
                setTextSize(12f)
            }
            actionRow.addView(hint)
        } else {
            val wholeBtn = createButton(
                context.getString(com.dalnetix.lily.live.R.string.timed_whole_video),
                false,
                ClipEditAction(this, selectedItem, 0)
            )
            actionRow.addView(wholeBtn)
            val deleteBtn = createButton(
                context.getString(com.dalnetix.lily.live.R.string.timed_delete),
                false,
                ClipEditAction(this, selectedItem, 1)
            )
            actionRow.addView(deleteBtn)
        }
        panel.addView(actionRow)
    }

    /**
     * The action must return an OverlayItem, or the cast throws. An id that matches nothing leaves
     * the content unchanged but still assigns a new list.
     */
    fun updateItem(id: Long, action: (OverlayItem) -> Any?) {
        items = items.map { if (it.id == id) action(it) as OverlayItem else it }
    }

    companion object {
        /**
         * The kind names that item kinds are compared against.
         */
        @JvmField val toolKinds = setOf("text", "sticker", "qr")
        /**
         * Background color given to draftText at construction.
         */
        @JvmField val dimColor = android.graphics.Color.parseColor("#80000000")
        /**
         * Medium error correction, a zero-width quiet zone and UTF-8, so text outside ASCII is
         * encoded as UTF-8 bytes.
         */
        private val qrHints = mapOf(
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
            EncodeHintType.MARGIN to 0,
            EncodeHintType.CHARACTER_SET to "UTF-8",
        )

        // Places the view in the preview rect from the item's anchors (-1..1), keeping it inside the rect.
        @JvmStatic
        fun clampTranslation(holder: MainHandlerHolder, view: View, item: OverlayItem) {
            // Anchors run from -1 to 1 across the preview, with +1 at the right and at the top.
            val previewRect = (holder.host.activity as VideoEditSimpleActivity).getPreviewRect()
            val w = Math.max(1f, view.width.toFloat())
            val h = Math.max(1f, view.height.toFloat())
            // With preview width 1000, view width 200 and anchorX 1: limit = 1 - 0.2 = 0.8, so the
            // anchor becomes 0.8. A view at least as wide as the preview gets limit 0 and is
            // centred.
            val maxAnchorX = Math.max(0f, 1f - w / previewRect.width()).let { limit ->
                item.anchorX.coerceIn(-limit, limit)
            }
            val maxAnchorY = Math.max(0f, 1f - h / previewRect.height()).let { limit ->
                item.anchorY.coerceIn(-limit, limit)
            }
            // (0.8 + 1) / 2 * 1000 + left - 100 = 800 + left, putting the view's right edge at the
            // preview's right edge. Rounding keeps the view on whole pixels.
            view.translationX = ((maxAnchorX + 1f) / 2f * previewRect.width() + previewRect.left - w / 2f).roundToInt().toFloat()
            // Y is negated, so a positive anchorY moves the view up.
            view.translationY = ((-maxAnchorY + 1f) / 2f * previewRect.height() + previewRect.top - h / 2f).roundToInt().toFloat()
        }

        @JvmStatic
        fun formatDuration(ms: Long): String {
            // Minutes do not wrap at 60: 125000 ms gives "2:05" and 3725000 ms gives "62:05".
            return String.format("%d:%02d", ms / 60000, ms / 1000 % 60)
        }

        @JvmStatic
        fun hasContent(content: ListItem): Boolean {
            return when (content) {
                is Text -> content.text.isNotBlank()
                is Qr -> content.value.isNotBlank()
                else -> true
            }
        }
    }
}
